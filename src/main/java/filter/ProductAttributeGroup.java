/*
 * Holds one filter attribute group: its product attribute id, display name, column counts for
 * portrait and landscape, a single-select flag, a warning message, and lists of selected and
 * available ProductAttributeValue entries. It is built either from server JSON, where each key is
 * read only when present and non-null, or from an AttributeSet2 through fromAttributeSet and the
 * private constructor. Afterwards it is read through getters.
 */
package filter;

import java.util.ArrayList;
import java.util.List;

import app.order2.AttributeSet2;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductAttributeGroup {
    /**
     * Both counts stay 0 when the JSON omits them, and fromAttributeSet never sets them, so groups
     * built that way report 0 columns.
     */
    private int landscapeCols;
    private int portraitCols;
    private long prodAttributeId;
    private boolean singleSelect;
    private String warningMessage;
    /**
     * Both lists start empty and are swapped for new lists when the matching JSON arrays are
     * present.
     */
    private List selectedValues;
    private List attributeValues;
    private String displayName;
    /**
     * Set only by fromAttributeSet; JSON-built groups leave it null.
     */
    private List deselectedValues;

    /**
     * A present key with the wrong type throws JSONException, which sneakyThrow rethrows
     * undeclared.
     */
    public ProductAttributeGroup(JSONObject json) {
        try {
            new ArrayList();
            this.selectedValues = new ArrayList();
            this.attributeValues = new ArrayList();
            this.singleSelect = false;
            this.warningMessage = "";
            if (!json.isNull("prodAttributeId")) {
                this.prodAttributeId = json.getLong("prodAttributeId");
            }
            if (!json.isNull("pubAttributeId")) {
                json.getDouble("pubAttributeId");
            }
            if (!json.isNull("attributeDisplayName")) {
                this.displayName = json.getString("attributeDisplayName");
            }
            if (!json.isNull("portraitCols")) {
                this.portraitCols = json.getInt("portraitCols");
            }
            if (!json.isNull("landscapeCols")) {
                this.landscapeCols = json.getInt("landscapeCols");
            }
            if (!json.isNull("specIsSingleSelect")) {
                this.singleSelect = json.getBoolean("specIsSingleSelect");
            }
            // Replaces the empty default only with a non-empty string, so an empty JSON value and
            // an absent key both leave an empty warning message.
            if (!json.isNull("warningMessage") && json.getString("warningMessage").length() != 0) {
                this.warningMessage = json.getString("warningMessage");
            }
            if (!json.isNull("programaticallyDeselectedAttributeValues")) {
                JSONArray programaticallyDeselectedAttributeValues = json.getJSONArray("programaticallyDeselectedAttributeValues");
                List tempList3 = new ArrayList();
                for (int j = 0; j < programaticallyDeselectedAttributeValues.length(); j++) {
                    tempList3.add(new ProductAttributeValue(programaticallyDeselectedAttributeValues.getJSONObject(j)));
                }
            }
            // Programmatically selected values become selectedValues as a new list.
            if (!json.isNull("programaticallySelectedAttributeValues")) {
                JSONArray programaticallySelectedAttributeValues = json.getJSONArray("programaticallySelectedAttributeValues");
                List tempList4 = new ArrayList();
                for (int j2 = 0; j2 < programaticallySelectedAttributeValues.length(); j2++) {
                    tempList4.add(new ProductAttributeValue(programaticallySelectedAttributeValues.getJSONObject(j2)));
                }
                this.selectedValues = tempList4;
            }
            // Holds the group's available values, each parsed by ProductAttributeValue's JSON
            // constructor; an element with no prodAttributeValueId gets id 0 and so equals any
            // other such element.
            if (!json.isNull("attributeValues")) {
                JSONArray attributeValuesJSON = json.getJSONArray("attributeValues");
                List tempList5 = new ArrayList();
                for (int j3 = 0; j3 < attributeValuesJSON.length(); j3++) {
                    tempList5.add(new ProductAttributeValue(attributeValuesJSON.getJSONObject(j3)));
                }
                this.attributeValues = tempList5;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Copies AttributeSet2 getters into fields with different names: getRequiredAttributes fills
     * selectedValues, getOptionalAttributes fills deselectedValues, getShowHowToOrder sets
     * singleSelect, and getCatalogPageLink becomes the warning message. The lists are stored as
     * returned.
     */
    public static ProductAttributeGroup fromAttributeSet(AttributeSet2 attributeSet) {
        ProductAttributeGroup group = new ProductAttributeGroup();
        group.prodAttributeId = attributeSet.getProdId();
        attributeSet.getPubId();
        group.displayName = attributeSet.getText();
        group.deselectedValues = attributeSet.getOptionalAttributes();
        group.selectedValues = attributeSet.getRequiredAttributes();
        group.attributeValues = attributeSet.getAttributes();
        group.singleSelect = attributeSet.getShowHowToOrder();
        group.warningMessage = attributeSet.getCatalogPageLink();
        return group;
    }

    public List getAttributeValues() {
        return this.attributeValues;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getWarningMessage() {
        return this.warningMessage;
    }

    public int getLandscapeCols() {
        return this.landscapeCols;
    }

    public int getPortraitCols() {
        return this.portraitCols;
    }

    public long getProdAttributeId() {
        return this.prodAttributeId;
    }

    public List getSelectedValues() {
        return this.selectedValues;
    }

    /**
     * Boxes the primitive flag, so the result is never null.
     */
    public Boolean getSingleSelect() {
        return this.singleSelect;
    }

    /**
     * Sets the same defaults as the JSON constructor, ready for fromAttributeSet to overwrite.
     */
    private ProductAttributeGroup() {
        new ArrayList();
        this.selectedValues = new ArrayList();
        this.attributeValues = new ArrayList();
        this.singleSelect = false;
        this.warningMessage = "";
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
