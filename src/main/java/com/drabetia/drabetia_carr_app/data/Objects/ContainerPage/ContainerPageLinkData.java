/*
 * Describes a link to a container page and turns it into a request URL for that page's data.
 * Instances come from a JSON link object with an optional host page, from a Parcel, or from a bare
 * part number; each constructor starts with empty filter and image filter lists and a carousel
 * display type. label() serializes every filter list, plus the product set id, part number and
 * spec search link, into the URL's query string. primaryText and secondaryText return the display
 * type and the link name. Only the link name, part number and display type survive parceling.
 */
package com.drabetia.drabetia_carr_app.data.Objects.ContainerPage;

import android.os.Parcel;
import android.os.Parcelable;

import app.dynamicpanel.GroupUserInput;
import app.dynamicpanel.ImageFilter;
import app.dynamicpanel.PageData;
import app.dynamicpanel.PresentationFilter;
import app.flow.TextSource;
import app.ui.AppUtils;

import filter.FilterLink;
import filter.ProductAttributeValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContainerPageLinkData extends TextSource implements Parcelable {
    /**
     * Stays null unless the JSON holds a non-null specSearchLink; label() appends it only when it
     * is set.
     */
    public FilterLink specSearchLink;
    /**
     * groupFilters and presentationFilters stay null until their JSON keys are found; label() then
     * writes an empty array for them.
     */
    private List groupFilters;
    private List imageFilters;
    private String partNumber;
    private List filters;
    /**
     * Null means no product set; label() sends it as 0.
     */
    private Long prodSetId;
    private List presentationFilters;
    private String displayType;
    private String linkName;
    private PageData pageHost;

    // The parcel creator is instantiated here but not stored.
    static {
        new ContainerPageLinkDataCreator();
    }

    /**
     * Android looks up this public static CREATOR field when reading the class from a Parcel.
     */
    public static final Parcelable.Creator<ContainerPageLinkData> CREATOR = new ContainerPageLinkDataCreator();

    /**
     * For example, "A1" gives the link name "A1" and the part number "CNTNR_PARTNUMBER_A1".
     */
    public static ContainerPageLinkData fromPartNumber(String partNumber) {
        return new ContainerPageLinkData(partNumber);
    }

    @Override
    public int describeContents() {
        // 0 states that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Building from JSON can raise JSONException for missing or wrongly typed values, and the
     * constructor passes it on unchecked through sneakyThrow.
     */
    public ContainerPageLinkData(JSONObject json, PageData pageHost) {
        try {
            this.filters = new ArrayList();
            this.displayType = "carousel";
            this.imageFilters = new ArrayList();
            // Both keys are required: getString throws JSONException when one is missing, and the
            // catch below rethrows it unchecked.
            this.setLinkName(json.getString("linkName"));
            this.setPartNumber(json.getString("linkText"));
            // The filter values keep the JSON array order and replace the empty default list.
            if (json.has("filters")) {
                List parsedFilters = (List) (new ArrayList());
                JSONArray filtersArray = json.getJSONArray("filters");

                for (int index = 0; index < filtersArray.length(); ++index) {
                    parsedFilters.add(ProductAttributeValue.fromJson(filtersArray.getJSONObject(index)));
                }

                this.setFilters(parsedFilters);
            }

            if (!json.isNull("specSearchLink")) {
                this.specSearchLink = new FilterLink(json.getJSONObject("specSearchLink"));
            }

            Object deepLinkValues;
            if (json.isNull("attributeValuesForDeepLinks") || !(json.get("attributeValuesForDeepLinks") instanceof JSONArray) ||
                    json.getJSONArray("attributeValuesForDeepLinks").length() <= 0) {
                deepLinkValues = null;
            } else {
                deepLinkValues = (List) (new ArrayList());
                JSONArray deepLinkArray = json.getJSONArray("attributeValuesForDeepLinks");
                int deepLinkCount = deepLinkArray.length();

                for (int index = 0; index < deepLinkCount; ++index) {
                    JSONObject deepLinkJson = deepLinkArray.getJSONObject(index);
                    ((List) deepLinkValues).add(new ProductAttributeValue(deepLinkJson));
                }
            }

            // A non-null destination replaces the carousel default.
            if (!json.isNull("destination")) {
                this.setDisplayType(json.getString("destination"));
            }

            if (json.has("prodSetId")) {
                long parsedProdSetId = json.getLong("prodSetId");
                // A stored 0 counts as no product set, so the field stays null; label() turns that
                // back into 0.
                if (parsedProdSetId != 0L) {
                    this.prodSetId = parsedProdSetId;
                }
            }

            if (!json.isNull("grpUsrInps")) {
                this.groupFilters = new ArrayList();
                JSONArray userInputsArray = json.optJSONArray("grpUsrInps");

                for (int index = 0; index < userInputsArray.length(); ++index) {
                    this.groupFilters.add(GroupUserInput.fromJson(userInputsArray.getJSONObject(index)));
                }
            }

            // grpUsrInps and groupFilters fill the same field. When both are present, groupFilters
            // is parsed second into a new list and wins.
            if (!json.isNull("groupFilters")) {
                this.groupFilters = new ArrayList();
                JSONArray groupFiltersArray = json.optJSONArray("groupFilters");

                for (int index = 0; index < groupFiltersArray.length(); ++index) {
                    this.groupFilters.add(GroupUserInput.fromJson(groupFiltersArray.getJSONObject(index)));
                }
            }

            // Image filters are appended to the list created at the top rather than replacing it.
            if (!json.isNull("imageFilters")) {
                JSONArray imageFiltersArray = json.optJSONArray("imageFilters");

                for (int index = 0; index < imageFiltersArray.length(); ++index) {
                    this.imageFilters.add(ImageFilter.fromJson(imageFiltersArray.getJSONObject(index)));
                }
            }

            if (!json.isNull("prnsttnFilters")) {
                this.presentationFilters = new ArrayList();
                JSONArray presentationArray = json.getJSONArray("prnsttnFilters");

                for (int index = 0; index < presentationArray.length(); ++index) {
                    this.presentationFilters.add(PresentationFilter.fromJson(presentationArray.getJSONObject(index)));
                }
            }

            // The host page is stored last, after every parse step has succeeded.
            this.pageHost = pageHost;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    private void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    /**
     * Anything that isn't a PageData, null included, leaves the current host unchanged.
     */
    private void setPageHost(Object pageHost) {
        if (pageHost instanceof PageData) {
            this.pageHost = (PageData) pageHost;
        }

    }

    private void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    @Override
    public String primaryText() {
        return this.displayType;
    }

    @Override
    public String secondaryText() {
        return this.getLinkName();
    }

    @Override
    public String label() {
        JSONArray filtersJson = new JSONArray();
        JSONArray imageFiltersJson = new JSONArray();
        JSONArray groupFiltersJson = new JSONArray();
        JSONArray presentationFiltersJson = new JSONArray();

        // A JSONException stops the remaining serialization and is swallowed, so the lists not yet
        // reached go out as empty arrays.
        try {
            Iterator filterIterator = this.getFilters().iterator();

            while (filterIterator.hasNext()) {
                ProductAttributeValue filterValue = (ProductAttributeValue) filterIterator.next();
                filtersJson.put(filterValue.toJson());
            }

            Iterator imageFilterIterator = this.getImageFilters().iterator();

            while (imageFilterIterator.hasNext()) {
                ImageFilter imageFilter = (ImageFilter) imageFilterIterator.next();
                imageFiltersJson.put(imageFilter.toJson());
            }

            List groupFilterList = this.getGroupFilters();
            if (groupFilterList != null) {
                Iterator groupFilterIterator = this.getGroupFilters().iterator();

                while (groupFilterIterator.hasNext()) {
                    GroupUserInput groupFilter = (GroupUserInput) groupFilterIterator.next();
                    groupFiltersJson.put(groupFilter.toJson());
                }
            }

            List presentationFilterList = this.getPresentationFilters();
            if (presentationFilterList != null) {
                Iterator presentationFilterIterator = this.getPresentationFilters().iterator();

                while (presentationFilterIterator.hasNext()) {
                    PresentationFilter presentationFilter = (PresentationFilter) presentationFilterIterator.next();
                    presentationFiltersJson.put(presentationFilter.toJson());
                }
            }
        } catch (JSONException ignored) {
            ;
        }

        long prodSetIdValue = 0L;
        if (this.getProdSetId() != null) {
            prodSetIdValue = this.getProdSetId();
        }

        // Locale.US keeps %d in ASCII digits. Each JSON array and the part number are URL encoded
        // so that brackets and quotes fit in the query. With no filters, the four array parameters
        // carry encoded empty arrays.
        String url = "/webparts/content/supplierapp/mobilecontainerpagedata.aspx?" + String.format(Locale.US, "filters=%s&grpUsrInps=%s&imageFilters=%s&presFilters=%s&prodSetId=%d&request=%s", new Object[]{AppUtils.urlEncode(filtersJson.toString()), AppUtils.urlEncode(groupFiltersJson.toString()), AppUtils.urlEncode(imageFiltersJson.toString()), AppUtils.urlEncode(presentationFiltersJson.toString()), prodSetIdValue, AppUtils.urlEncode(this.getPartNumber())});
        // The spec search link is added only when present, as its JSON string, URL encoded.
        if (this.getSpecSearchLink() != null) {
            url = url + "&specsearchlink=" + AppUtils.urlEncode(this.getSpecSearchLink().toJsonString());
        }

        return url;
    }

    public List getGroupFilters() {
        return this.groupFilters;
    }

    public List getImageFilters() {
        return this.imageFilters;
    }

    public List getFilters() {
        return this.filters;
    }

    public String getLinkName() {
        return this.linkName;
    }

    public List getPresentationFilters() {
        return this.presentationFilters;
    }

    public Long getProdSetId() {
        return this.prodSetId;
    }

    public FilterLink getSpecSearchLink() {
        return this.specSearchLink;
    }

    public PageData getPageHost() {
        return this.pageHost;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    /**
     * Replaces the list used by label(); the list is stored as given.
     */
    public void setFilters(List filters) {
        this.filters = filters;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only these three strings are written, in this order, and the Parcel constructor reads
        // them back in the same order. Filters, ids, the spec search link and the host page are
        // lost, so an unparceled instance has empty filter lists and null for the rest.
        parcel.writeString(this.linkName);
        parcel.writeString(this.partNumber);
        parcel.writeString(this.displayType);
    }

    ContainerPageLinkData(Parcel parcel) {
        this.filters = new ArrayList();
        // The defaults are set first; the display type read from the parcel then overwrites
        // carousel.
        this.displayType = "carousel";
        this.imageFilters = new ArrayList();
        this.setLinkName(parcel.readString());
        this.setPartNumber(parcel.readString());
        this.setDisplayType(parcel.readString());
    }

    private ContainerPageLinkData(String partNumber) {
        this.filters = new ArrayList();
        this.displayType = "carousel";
        this.imageFilters = new ArrayList();
        this.setLinkName(partNumber);
        // The link name keeps the raw value, while the part number gets the fixed prefix.
        this.setPartNumber(String.format("CNTNR_PARTNUMBER_%s", partNumber));
        this.setDisplayType("carousel");
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
