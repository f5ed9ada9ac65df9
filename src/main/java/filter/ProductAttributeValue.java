/*
 * Represents one selectable attribute value: product and publication ids for the value and its
 * attribute, display strings, an optional image, a filter type, a selection sequence and two
 * selection flags. The constructor reads camel-case server JSON and fills defaults for missing
 * keys. fromJson reads the capitalised form that toJson writes, and fromAttributeOption copies
 * order-side data. Equality and hashing use prodAttrValId alone, so values from different sources
 * match on that id.
 */
package filter;

import app.dynamicpanel.ImageInfo;
import app.order2.AttributeOption;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductAttributeValue {
    private String attributeName;
    /**
     * The boxed flags default to FALSE, and only fromAttributeOption changes them, so JSON-built
     * values report FALSE rather than null.
     */
    private Boolean defaultSelected = Boolean.FALSE;
    private String displayName;
    private ImageInfo image;
    private long prodAttrId;
    private long prodAttrValId;
    private long pubAttrId;
    private long pubAttrValId;
    private Boolean selected = Boolean.FALSE;
    private long selectSeq = 0L;
    private int filterType = 0;
    /**
     * Only fromAttributeOption sets this field, so JSON-built values return null from
     * getValueName.
     */
    private String valueName = null;

    public ProductAttributeValue(JSONObject json) {
        try {
            // Each id falls back to 0 when its key is absent or JSON null, so a missing id and a
            // literal 0 look the same afterwards.
            if (json.isNull("prodAttributeValueId")) {
                this.prodAttrValId = 0L;
            } else {
                this.prodAttrValId = json.getLong("prodAttributeValueId");
            }
            if (json.isNull("pubAttributeValueId")) {
                this.pubAttrValId = 0L;
            } else {
                this.pubAttrValId = json.getLong("pubAttributeValueId");
            }
            if (json.isNull("prodAttributeId")) {
                this.prodAttrId = 0L;
            } else {
                this.prodAttrId = json.getLong("prodAttributeId");
            }
            if (json.isNull("pubAttributeId")) {
                this.pubAttrId = 0L;
            } else {
                this.pubAttrId = json.getLong("pubAttributeId");
            }
            if (json.isNull("SlctSeq")) {
                this.selectSeq = 0L;
            } else {
                this.selectSeq = json.getLong("SlctSeq");
            }
            // Left null when the key is absent.
            if (!json.isNull("image")) {
                this.image = new ImageInfo(json.getJSONObject("image"));
            }
            if (!json.isNull("attributeValueDisplayName")) {
                this.displayName = json.getString("attributeValueDisplayName");
            } else {
                this.displayName = "";
            }
            // An empty attributeDisplayName counts as missing, so either way attributeName ends up
            // as an empty string and never as null.
            if (!json.isNull("attributeDisplayName") && json.getString("attributeDisplayName").length() != 0) {
                this.attributeName = json.getString("attributeDisplayName");
            } else {
                this.attributeName = "";
            }
            if (json.isNull("filterType")) {
                this.filterType = 0;
            } else {
                this.filterType = json.getInt("filterType");
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Stricter than the constructor: getLong and getInt throw when an id or the FilterType key is
     * missing, while optLong turns a missing SlctSeq into 0. Names, image and valueName stay null
     * here.
     */
    public static ProductAttributeValue fromJson(JSONObject json) {
        try {
            ProductAttributeValue productAttributeValue = new ProductAttributeValue();
            productAttributeValue.prodAttrValId = json.getLong("ProdAttrValId");
            productAttributeValue.pubAttrValId = json.getLong("PubAttrValId");
            productAttributeValue.prodAttrId = json.getLong("ProdAttrId");
            productAttributeValue.pubAttrId = json.getLong("PubAttrId");
            productAttributeValue.filterType = json.getInt("FilterType");
            productAttributeValue.selectSeq = json.optLong("SlctSeq");
            return productAttributeValue;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public long getProdAttrId() {
        return this.prodAttrId;
    }

    public long getPubAttrId() {
        return this.pubAttrId;
    }

    public long getPubAttrValId() {
        return this.pubAttrValId;
    }

    /**
     * Copies field by field between differing names; for example, getLineId becomes prodAttrId,
     * getParentId becomes pubAttrId, isCustomSpec becomes selected and isEditable becomes
     * defaultSelected.
     */
    public static ProductAttributeValue fromAttributeOption(AttributeOption attributeOption) {
        ProductAttributeValue productAttributeValue = new ProductAttributeValue();
        productAttributeValue.prodAttrValId = attributeOption.getProdId();
        productAttributeValue.pubAttrValId = attributeOption.getPubId();
        productAttributeValue.prodAttrId = attributeOption.getLineId();
        productAttributeValue.pubAttrId = attributeOption.getParentId();
        productAttributeValue.filterType = attributeOption.getFilterType();
        productAttributeValue.attributeName = attributeOption.getDisplayName();
        productAttributeValue.displayName = attributeOption.getLabel();
        productAttributeValue.image = attributeOption.getImageSource();
        productAttributeValue.valueName = attributeOption.getCustomSpecText();
        productAttributeValue.selected = attributeOption.isCustomSpec();
        productAttributeValue.defaultSelected = attributeOption.isEditable();
        return productAttributeValue;
    }

    public String getAttributeName() {
        return this.attributeName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getValueName() {
        return this.valueName;
    }

    public ImageInfo getImage() {
        return this.image;
    }

    public Boolean getSelected() {
        return this.selected;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ProductAttributeValue)) {
            return false;
        }
        // Only prodAttrValId is compared, so two values with id 7 are equal even when their names
        // or other ids differ.
        return this.prodAttrValId == ((ProductAttributeValue) other).prodAttrValId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does, which keeps it consistent
        // with equals; id 5 hashes to 5, and id 2^32 + 5 hashes to 4.
        return (int) (this.prodAttrValId ^ (this.prodAttrValId >>> 32));
    }

    /**
     * Writes the six keys that fromJson reads, so fromJson(toJson()) restores the ids, filter type
     * and selectSeq but drops the names, image, valueName and both flags.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("ProdAttrId", this.prodAttrId);
        result.put("ProdAttrValId", this.prodAttrValId);
        result.put("PubAttrValId", this.pubAttrValId);
        result.put("FilterType", this.filterType);
        result.put("PubAttrId", this.pubAttrId);
        result.put("SlctSeq", this.selectSeq);
        return result;
    }

    public Boolean getDefaultSelected() {
        return this.defaultSelected;
    }

    /**
     * Leaves ids and counters at their field defaults for the static builders to fill in.
     */
    private ProductAttributeValue() {
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
