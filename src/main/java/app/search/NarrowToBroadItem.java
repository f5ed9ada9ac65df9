package app.search;

import org.json.JSONObject;

/**
 * One spec of a product that related products can be searched by (an item of
 * "MobileNarrowToBroadSearchItems"): the attribute and value names shown, the filter value sent
 * in the search URL, and the search it belongs to.
 */
public class NarrowToBroadItem {
    private final Long id;
    private final String attributeName;
    private final String valueName;
    private final double filterId;
    private final String filterValue;
    private final long searchId;
    private final String searchText;
    private boolean isSelected;

    public NarrowToBroadItem(JSONObject json) {
        this.id = json.optLong("Id");
        this.attributeName = json.optString("AttributeName");
        this.valueName = json.optString("ValueName");
        this.filterId = json.optDouble("FilterId", -1.0d);
        this.filterValue = json.optString("FilterValue");
        this.searchId = json.optLong("SearchId");
        this.searchText = json.optString("SearchText");
    }

    public Long getId() {
        return this.id;
    }

    public String getAttributeName() {
        return this.attributeName;
    }

    public String getValueName() {
        return this.valueName;
    }

    public double getFilterId() {
        return this.filterId;
    }

    public String getFilterValue() {
        return this.filterValue;
    }

    public long getSearchId() {
        return this.searchId;
    }

    public String getSearchText() {
        return this.searchText;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
