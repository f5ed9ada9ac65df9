/*
 * Models a group of line items as a link name and link text, plus the filters that narrow it:
 * attribute filters, image filters, group user inputs, presentation filters, attribute comparison
 * ids, and an optional product set id. The JSON constructor reads these from a server object,
 * while the copy and name/query constructors build groups locally. buildRequestString flattens the
 * state into a URL-encoded form string. It picks a longer or shorter format depending on whether a
 * product set id or any presentation, user-input or image filters are present.
 */
package app.dynamicpanel;

import filter.ProductAttributeValue;

import app.ui.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineItemGroup {
    /**
     * Created empty by every constructor, and buildRequestString iterates it without a null check.
     */
    private List<ProductAttributeValue> attributeFilters;
    private List imageFilters;
    /**
     * Null when there is no product set, and the JSON constructor also maps an id of 0 to null.
     */
    private Long prodSetId;
    private String linkName;
    private String linkText;
    /**
     * Unlike the attribute and image lists, this list and the next two stay null unless the JSON
     * has their key. buildRequestString checks each of them for null.
     */
    private List presentationFilters;
    private List groupUserInputs;
    private List attrCompIds;
    private long lastDeselectedPubAttrId;
    private long lastDeselectedProdAttrId;
    /**
     * Sent as partnbrtxt, and empty unless the JSON gives partNbrTxt.
     */
    private String partNumberText;

    public LineItemGroup(JSONObject json) {
        this.attributeFilters = new ArrayList();
        this.imageFilters = new ArrayList();
        this.partNumberText = "";

        try {
            // linkName and linkText are required, because getString throws if either is missing.
            this.setLinkName(json.getString("linkName"));
            this.setLinkText(json.getString("linkText"));
            this.prodSetId = null;
            Long prodSetId;
            if (json.has("prodSetId")) {
                prodSetId = json.getLong("prodSetId");
                // An id of 0 means no product set and leaves the field null.
                if (prodSetId != 0L) {
                    this.prodSetId = prodSetId;
                }
            }

            this.partNumberText = json.optString("partNbrTxt", "");
            JSONArray filtersJson;
            int i;
            // isNull is true both for a missing key and for a JSON null, so either case leaves
            // this list empty.
            if (!json.isNull("filters")) {
                filtersJson = json.getJSONArray("filters");

                for(i = 0; i < filtersJson.length(); ++i) {
                    this.attributeFilters.add(ProductAttributeValue.fromJson(filtersJson.getJSONObject(i)));
                }
            }

            if (!json.isNull("attrCompIDs")) {
                this.attrCompIds = new ArrayList();
                filtersJson = json.optJSONArray("attrCompIDs");

                for(i = 0; i < filtersJson.length(); ++i) {
                    // Ids are stored as Doubles, and optDouble gives NaN for an entry that is not
                    // a number.
                    this.attrCompIds.add(filtersJson.optDouble(i));
                }
            }

            if (!json.isNull("grpUsrInps")) {
                this.groupUserInputs = new ArrayList();
                filtersJson = json.optJSONArray("grpUsrInps");

                for(i = 0; i < filtersJson.length(); ++i) {
                    this.groupUserInputs.add(GroupUserInput.fromJson(filtersJson.getJSONObject(i)));
                }
            }

            // This replaces the list built from grpUsrInps with a fresh one, so when both keys are
            // present only groupFilters is kept.
            if (!json.isNull("groupFilters")) {
                this.groupUserInputs = new ArrayList();
                filtersJson = json.optJSONArray("groupFilters");

                for(i = 0; i < filtersJson.length(); ++i) {
                    this.groupUserInputs.add(GroupUserInput.fromJson(filtersJson.getJSONObject(i)));
                }
            }

            // Entries are appended to the list created at the top, which stays empty when the key
            // is missing.
            if (!json.isNull("imageFilters")) {
                filtersJson = json.optJSONArray("imageFilters");

                for(i = 0; i < filtersJson.length(); ++i) {
                    this.imageFilters.add(ImageFilter.fromJson(filtersJson.getJSONObject(i)));
                }
            }

            if (!json.isNull("prnsttnFilters")) {
                this.presentationFilters = new ArrayList();
                filtersJson = json.getJSONArray("prnsttnFilters");

                for(i = 0; i < filtersJson.length(); ++i) {
                    this.presentationFilters.add(PresentationFilter.fromJson(filtersJson.getJSONObject(i)));
                }
            }

        } catch (Throwable thrown) {
            // Any parse failure, such as a JSONException from getString or getJSONArray, leaves
            // the constructor unchanged.
            throw sneakyThrow(thrown);
        }
    }

    private void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    private void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public List getAttrCompIds() {
        return this.attrCompIds;
    }

    public List getAttributeFilters() {
        return this.attributeFilters;
    }

    public List getGroupUserInputs() {
        return this.groupUserInputs;
    }

    public List getImageFilters() {
        return this.imageFilters;
    }

    public long getLastDeselectedProdAttrId() {
        return this.lastDeselectedProdAttrId;
    }

    public long getLastDeselectedPubAttrId() {
        return this.lastDeselectedPubAttrId;
    }

    public String getLinkName() {
        return this.linkName;
    }

    public String getLinkText() {
        return this.linkText;
    }

    public List getPresentationFilters() {
        return this.presentationFilters;
    }

    public Long getProdSetId() {
        return this.prodSetId;
    }

    /**
     * Converts each filter list to a JSON array, URL-encodes each array's text, and fills a format
     * string with Locale.US, so the %d numbers never use locale digits.
     */
    public String buildRequestString() {
        JSONArray filterArray = new JSONArray();
        JSONArray imageFiltersArray = new JSONArray();
        JSONArray userInputArray = new JSONArray();
        JSONArray presFilterArray = new JSONArray();
        JSONArray attrCompIDArray = new JSONArray();

        long prodSetId;
        Iterator iterator;
        try {
            ProductAttributeValue filter;
            // The loop body only casts the element, and the update clause appends its JSON before
            // the next test.
            for(iterator = this.getAttributeFilters().iterator(); iterator.hasNext(); filterArray.put(filter.toJson())) {
                filter = (ProductAttributeValue)iterator.next();
            }

            ImageFilter imgFilter;
            for(iterator = this.getImageFilters().iterator(); iterator.hasNext(); imageFiltersArray.put(imgFilter.toJson())) {
                imgFilter = (ImageFilter)iterator.next();
            }

            // Null lists for group user inputs, presentation filters and comparison ids contribute
            // an empty array.
            if (this.getGroupUserInputs() != null) {
                GroupUserInput groupUserInput;
                for(iterator = this.getGroupUserInputs().iterator(); iterator.hasNext(); userInputArray.put(groupUserInput.toJson())) {
                    groupUserInput = (GroupUserInput)iterator.next();
                }
            }

            if (this.getPresentationFilters() != null) {
                PresentationFilter presFilter;
                for(iterator = this.getPresentationFilters().iterator(); iterator.hasNext(); presFilterArray.put(presFilter.toJson())) {
                    presFilter = (PresentationFilter)iterator.next();
                }
            }

            if (this.attrCompIds != null) {
                // Each element must be a Double, as the JSON constructor stores them, or the cast
                // throws.
                for(iterator = this.getAttrCompIds().iterator(); iterator.hasNext(); attrCompIDArray.put((Double)iterator.next())) {
                }
            }
        } catch (JSONException e) {
        }

        // If any toJson threw, the arrays keep only the entries added before the failure, and the
        // request is still built from them.
        String requestString;
        // The long form, which adds presFilters, grpUsrInps and prodSetId, is used when the id is
        // positive or when any presentation, user-input or image array has entries. For example, a
        // null id with one image filter still takes this branch and sends prodSetId=0.
        if ((this.getProdSetId() != null && this.getProdSetId() > 0L) || presFilterArray.length() > 0 || userInputArray.length() > 0 || imageFiltersArray.length() > 0) {
            prodSetId = this.getProdSetId() != null ? this.getProdSetId() : 0L;
            requestString = String.format(Locale.US, "request=%s&filters=%s&imageFilters=%s&lastDeselectedPubAttrId=%d&lastDeselectedProdAttrId=%d&presFilters=%s&grpUsrInps=%s&attrCompIds=%s&prodSetId=%d&partnbrtxt=%s", AppUtils.urlEncode(this.getLinkText()), AppUtils.urlEncode(filterArray.toString()), AppUtils.urlEncode(imageFiltersArray.toString()), this.getLastDeselectedPubAttrId(), this.getLastDeselectedProdAttrId(), AppUtils.urlEncode(presFilterArray.toString()), AppUtils.urlEncode(userInputArray.toString()), AppUtils.urlEncode(attrCompIDArray.toString()), prodSetId, AppUtils.urlEncode(this.partNumberText));
        } else {
            // The short form omits presentation filters, user inputs and the product set id, and
            // places attrCompIds before the deselection ids.
            requestString = String.format(Locale.US, "request=%s&filters=%s&imageFilters=%s&attrCompIds=%s&lastDeselectedPubAttrId=%d&lastDeselectedProdAttrId=%d&partnbrtxt=%s", AppUtils.urlEncode(this.getLinkText()), AppUtils.urlEncode(filterArray.toString()), AppUtils.urlEncode(imageFiltersArray.toString()), AppUtils.urlEncode(attrCompIDArray.toString()), this.getLastDeselectedPubAttrId(), this.getLastDeselectedProdAttrId(), AppUtils.urlEncode(this.partNumberText));
        }

        // Link texts with either marker get &showss=true appended, unencoded, at the end. A group
        // built from a name and query already carries the flag inside its link text, so it also
        // appears URL-encoded in the request value.
        if (this.getLinkText().contains("DIDPIVOT_") || this.getLinkText().contains("ISNARROWTOBROAD_")) {
            requestString = requestString + "&showss=true";
        }

        return requestString;
    }

    /**
     * The list is stored without copying, and a null list makes buildRequestString throw.
     */
    public void setAttributeFilters(List attributeFilters) {
        this.attributeFilters = attributeFilters;
    }

    /**
     * Shares the root's attribute, image and user-input lists rather than copying them, so changes
     * to those lists show in both groups. Presentation filters, comparison ids and part number
     * text are not carried over.
     */
    public LineItemGroup(LineItemGroup rootGroup) {
        this.attributeFilters = new ArrayList();
        this.imageFilters = new ArrayList();
        this.partNumberText = "";
        this.linkName = rootGroup.getLinkName();
        this.linkText = rootGroup.getLinkText();
        this.attributeFilters = rootGroup.attributeFilters;
        this.imageFilters = rootGroup.imageFilters;
        this.prodSetId = rootGroup.prodSetId;
        this.groupUserInputs = rootGroup.groupUserInputs;
    }

    public LineItemGroup(String name, String query) {
        this.attributeFilters = new ArrayList();
        this.imageFilters = new ArrayList();
        this.partNumberText = "";
        this.linkName = name;
        this.linkText = query;
        // The flag is appended to the stored link text here, and buildRequestString appends it
        // again for the same markers.
        if (query.contains("DIDPIVOT_") || query.contains("ISNARROWTOBROAD_")) {
            this.linkText = this.linkText + "&showss=true";
        }

        this.attributeFilters = new ArrayList();
        this.imageFilters = new ArrayList();
        this.prodSetId = null;
    }

    /**
     * Rethrows a checked exception unchanged without declaring it, and its return value is never
     * reached.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
