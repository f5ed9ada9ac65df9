/*
 * Parses a spec search response from JSON in the constructor, reading the scalar fields and
 * building lists of SpecContainer and ProductAttributeValue objects. Every key is optional and
 * read only when present and non-null. A present key of the wrong type throws JSONException out of
 * the constructor.
 */
package filter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecSearchResult {
    /**
     * The constructor declares JSONException, so callers must handle a parse failure directly.
     */
    public SpecSearchResult(JSONObject json) throws JSONException {
        List<SpecContainer> specContainers = new ArrayList<>();
        List<ProductAttributeValue> programaticallySelectedAttributeValues = new ArrayList<>();
        List<ProductAttributeValue> programaticallyDeSelectedAttributeValues = new ArrayList<>();
        if (!json.isNull("specSearchId")) {
            json.getLong("specSearchId");
        }
        if (!json.isNull("searchResultId")) {
            json.getDouble("searchResultId");
        }
        if (!json.isNull("specSearchName")) {
            json.getString("specSearchName");
        }
        if (!json.isNull("productCount")) {
            json.getInt("productCount");
        }
        if (!json.isNull("programaticallySetLastDeselectedProdAttrId")) {
            json.getLong("programaticallySetLastDeselectedProdAttrId");
        }
        if (!json.isNull("programaticallySetLastDeselectedPubAttrId")) {
            json.getLong("programaticallySetLastDeselectedPubAttrId");
        }
        if (!json.isNull("specContainers")) {
            JSONArray containersJSON = json.getJSONArray("specContainers");
            List<SpecContainer> tempList = new ArrayList<>();
            int numContainers = containersJSON.length();
            // Goes through the container array in order and parses each element with
            // SpecContainer's JSON constructor; an element that is not a JSON object makes
            // getJSONObject throw.
            for (int i = 0; i < containersJSON.length(); i++) {
                if (containersJSON.get(i) != null) {
                    tempList.add(new SpecContainer(containersJSON.getJSONObject(i)));
                }
            }
            specContainers = tempList;
        }
        // Each entry uses ProductAttributeValue's camel-case constructor, so an entry missing its
        // ids yields 0 for them.
        if (!json.isNull("programaticallySelectedAttributeValues")) {
            JSONArray selectedJSON = json.getJSONArray("programaticallySelectedAttributeValues");
            List tempList2 = new ArrayList();
            for (int i2 = 0; i2 < selectedJSON.length(); i2++) {
                tempList2.add(new ProductAttributeValue(selectedJSON.getJSONObject(i2)));
            }
            programaticallySelectedAttributeValues = tempList2;
        }
        // This key spells DeSelected with a capital S, unlike
        // programaticallyDeselectedAttributeValues in ProductAttributeGroup.
        if (!json.isNull("programaticallyDeSelectedAttributeValues")) {
            JSONArray deselectedJSON = json.getJSONArray("programaticallyDeSelectedAttributeValues");
            List tempList3 = new ArrayList();
            for (int i3 = 0; i3 < deselectedJSON.length(); i3++) {
                tempList3.add(new ProductAttributeValue(deselectedJSON.getJSONObject(i3)));
            }
            programaticallyDeSelectedAttributeValues = tempList3;
        }
    }
}
