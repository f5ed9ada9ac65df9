/*
 * Models a navigation link read from JSON: a name and text, an optional page type and URL, the
 * last deselected product and publication attribute ids, and lists of link filters, image filters,
 * presentation ids and one-time filters. The JSON constructor fills these fields. The copy
 * constructor gives a copy its own link, one-time and presentation lists but shares imageFilters.
 * toJsonString writes back only the name, text and presentation ids.
 */
package filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dynamicpanel.ImageFilter;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterLink {
    private String linkName;
    private String linkText;
    /**
     * Stays 0 unless the JSON supplies a non-null value; the copy constructor carries it over.
     */
    public long lastDeselectedProdAttrId = 0;
    public long lastDeselectedPubAttrId = 0;
    /**
     * Starts empty and is replaced as a whole when the JSON supplies linkFilters; its entries are
     * ProductAttributeValue objects.
     */
    private List linkFilters = new ArrayList();
    /**
     * Filled in place by the JSON constructor rather than replaced, and shared by reference with
     * copies.
     */
    private List imageFilters = new ArrayList();
    /**
     * Holds Long ids; it is public, so other code can change it without going through the getter.
     */
    public List presentationIds = new ArrayList();
    private List oneTimeFilters = new ArrayList();
    private String type;
    private String url;

    public String toJsonString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.format("{\"linkName\":%s,\"linkText\":%s,\"presentationIds\":[", JSONObject.quote(this.linkName), JSONObject.quote(this.linkText)));
        if (this.presentationIds.size() > 0) {
            for (int i = 0; i < this.presentationIds.size(); i++) {
                Long presentationId = (Long) this.presentationIds.get(i);
                // Locale.US keeps the digits ASCII, and a comma follows every id except the last,
                // so ids 4 and 9 produce [4,9] and no ids produce [].
                stringBuilder.append(String.format(Locale.US, "%d", presentationId));
                if (i < this.presentationIds.size() - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        stringBuilder.append("]}");
        return stringBuilder.toString();
    }

    public List getImageFilters() {
        return this.imageFilters;
    }

    public List getLinkFilters() {
        return this.linkFilters;
    }

    public String getLinkText() {
        return this.linkText;
    }

    public List getOneTimeFilters() {
        return this.oneTimeFilters;
    }

    public List getPresentationIds() {
        return this.presentationIds;
    }

    /**
     * The kind of page the link opens (for example "more" or "collectionsrecentlysaved"); null for
     * an ordinary page.
     */
    public String getType() {
        return this.type;
    }

    /**
     * The path of the page's data below the base URL, or null when the link has none.
     */
    public String getUrl() {
        return this.url;
    }

    public void setOneTimeFilters(List newList) {
        this.oneTimeFilters = newList;
    }

    /**
     * linkName and linkText are required: getString throws JSONException when either is missing,
     * and sneakyThrow passes it on undeclared. Every other key is read only when it is present and
     * non-null.
     */
    public FilterLink(JSONObject json) {
        try {
            this.linkName = json.getString("linkName");
            this.linkText = json.getString("linkText");
            if (!json.isNull("type")) {
                this.type = json.getString("type");
            }
            if (!json.isNull("url")) {
                this.url = json.getString("url");
            }
            if (!json.isNull("lastDeselectedProdAttrId")) {
                this.lastDeselectedProdAttrId = json.getLong("lastDeselectedProdAttrId");
            }
            if (!json.isNull("lastDeselectedPubAttrId")) {
                this.lastDeselectedPubAttrId = json.getLong("lastDeselectedPubAttrId");
            }
            // Each element goes through ProductAttributeValue's JSON constructor, so any id
            // missing from an element becomes 0.
            if (!json.isNull("linkFilters")) {
                JSONArray linkJSON = json.getJSONArray("linkFilters");
                List tempList = new ArrayList();
                for (int i = 0; i < linkJSON.length(); i++) {
                    tempList.add(new ProductAttributeValue(linkJSON.getJSONObject(i)));
                }
                this.linkFilters = tempList;
            }
            if (!json.isNull("imageFilters")) {
                JSONArray imagesJSON = json.getJSONArray("imageFilters");
                for (int i2 = 0; i2 < imagesJSON.length(); i2++) {
                    this.imageFilters.add(ImageFilter.fromJson(imagesJSON.getJSONObject(i2)));
                }
            }
            if (!json.isNull("presentationIds")) {
                JSONArray presJSON = json.getJSONArray("presentationIds");
                List tempList2 = new ArrayList();
                for (int i3 = 0; i3 < presJSON.length(); i3++) {
                    tempList2.add(Long.valueOf(presJSON.getLong(i3)));
                }
                this.presentationIds = tempList2;
            }
            // The JSON key oneTimeSpecSearchFilters feeds the oneTimeFilters field.
            if (!json.isNull("oneTimeSpecSearchFilters")) {
                JSONArray linkJSON2 = json.getJSONArray("oneTimeSpecSearchFilters");
                List tempList3 = new ArrayList();
                for (int i4 = 0; i4 < linkJSON2.length(); i4++) {
                    tempList3.add(new ProductAttributeValue(linkJSON2.getJSONObject(i4)));
                }
                this.oneTimeFilters = tempList3;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * The new lists hold the same element objects, so editing a ProductAttributeValue inside a
     * copy also shows in the source.
     */
    public FilterLink(FilterLink link) {
        this.linkFilters = new ArrayList(link.linkFilters);
        this.oneTimeFilters = new ArrayList(link.oneTimeFilters);
        this.linkName = link.linkName;
        this.linkText = link.linkText;
        this.type = link.type;
        this.url = link.url;
        this.imageFilters = link.imageFilters;
        this.lastDeselectedPubAttrId = link.lastDeselectedPubAttrId;
        this.lastDeselectedProdAttrId = link.lastDeselectedProdAttrId;
        // An empty source leaves this copy with its own fresh empty list, so the two never share
        // presentationIds.
        if (link.presentationIds.size() > 0) {
            this.presentationIds = new ArrayList(link.presentationIds);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
