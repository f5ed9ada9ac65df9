/*
 * Builds one attribute set from a JSON object. The header fields are read first. Then the "Values"
 * and "UnfilteredValues" arrays become AttributeOption lists, which are merged by label into
 * attributesByKey. The merged entries are then split into required (selected) and optional
 * ProductAttributeValue lists. All of this happens in the constructor, and the parse helpers rely
 * on the header fields already being set.
 */
package app.order2

import filter.ProductAttributeValue
import org.json.JSONObject

class AttributeSet2(jsonObj: JSONObject) {
    var pubId = 0L
        private set
    var prodId = 0L
        private set
    var text = ""
        private set
    var isCustomOrNonCatalog = false
            private set
    var showHowToOrder = false
        private set
    var catalogPageLink = ""
        private set
    var editingCustomTitle = ""
        private set
    var selectedCustomTitle = ""
        private set
    var values : MutableList<AttributeOption> = mutableListOf()
        private set
    /**
     * unfilteredValues and unfilteredAttributes are filled together, so the same index in each
     * refers to the same option.
     */
    var unfilteredValues : MutableList<AttributeOption> = mutableListOf()
        private set
    var unfilteredAttributes : MutableList<ProductAttributeValue> = mutableListOf()
        private set
    /**
     * Keyed by option label. Order comes from the unfiltered list first, and replacing the entry
     * for an existing label keeps its original position.
     */
    var attributesByKey : LinkedHashMap<String, AttributeOption> = LinkedHashMap()
        private set
    /**
     * Holds every entry of attributesByKey in map order, and each one also lands in exactly one of
     * requiredAttributes (option selected) or optionalAttributes.
     */
    var attributes  : MutableList<ProductAttributeValue> = mutableListOf()
        private set
    var optionalAttributes : MutableList<ProductAttributeValue> = mutableListOf()
        private set
    var requiredAttributes : MutableList<ProductAttributeValue> = mutableListOf()
        private set

    init {
        if (jsonObj.has("PubId")) {
            pubId = jsonObj.getLong("PubId")
        }
        if (jsonObj.has("ProdId")) {
            prodId = jsonObj.getLong("ProdId")
        }
        if (jsonObj.has("Text")) {
            text = jsonObj.getString("Text")
        }

        if (jsonObj.has("IsCustomOrNonCatalog")) {
            isCustomOrNonCatalog = jsonObj.getBoolean("IsCustomOrNonCatalog")
        }
        if (jsonObj.has("ShowHowToOrder")) {
            showHowToOrder = jsonObj.getBoolean("ShowHowToOrder")
        }
        if (jsonObj.has("CatalogPageLink")) {
            catalogPageLink = jsonObj.getString("CatalogPageLink")
        }
        if (jsonObj.has("EditingCustomTitle")) {
            // When getString yields "null", the title keeps its empty default instead of holding
            // that text.
            if(jsonObj.getString("EditingCustomTitle") == "null") {

            } else {
                editingCustomTitle = jsonObj.getString("EditingCustomTitle")
            }

        }

        if(jsonObj.has("SelectedCustomTitle")) {
            if(jsonObj.getString("SelectedCustomTitle") == "null") {

            } else {
                selectedCustomTitle = jsonObj.getString("SelectedCustomTitle")
            }
        }

        // These run after the header fields because every AttributeOption is built with prodId,
        // pubId, text, the custom flag and the titles. Calling them earlier would pass the
        // defaults instead.
        if(jsonObj.has("Values")) {
            parseValues(jsonObj)
        }

        if(jsonObj.has("UnfilteredValues")) {
            parseUnfilteredValues(jsonObj)
        }

        for(value_ in unfilteredValues) {
            attributesByKey[value_.label as String] = value_
        }
        // A filtered value replaces the unfiltered option with the same label. An unknown label is
        // added only while the map is empty. For example, with no unfiltered values and values
        // labelled A then B, only A is kept, because B finds a non-empty map.
        for(value_ in values) {
            if(attributesByKey.containsKey(value_.label)) {
                attributesByKey[value_.label as String] = value_
            } else {
                if(attributesByKey.isEmpty()) { // this is for line items with a selected custom value not in the unfiltered attribute list
                    attributesByKey[value_.label as String] = value_
                    if(isCustomOrNonCatalog) {
                        // text changes here after the options were built, so those options keep
                        // the earlier text.
                        text = editingCustomTitle
                    }
                }
            }
        }

        for(key in attributesByKey.keys) {
            val attributeData = ProductAttributeValue.fromAttributeOption(attributesByKey.getValue(key))

            attributes.add(attributeData)

            if(attributesByKey.getValue(key).isSelected) {
                requiredAttributes.add(attributeData)
            } else {
                optionalAttributes.add(attributeData)
            }
        }

        // Both branches end in the same assignment, so text becomes editingCustomTitle whenever
        // the set is custom and that title is non-empty, whatever the required count.
        if(requiredAttributes.size > 0) {
            if(isCustomOrNonCatalog && editingCustomTitle.isNotEmpty()) {
                text = editingCustomTitle
            }
        } else {
            if(requiredAttributes.size == 0 && isCustomOrNonCatalog && editingCustomTitle.isNotEmpty()) {
                text = editingCustomTitle
            }
        }

    }

    /**
     * Each array element must be a JSON object; any other element fails the cast and aborts
     * construction.
     */
    private fun parseValues(obj: JSONObject) {
        val valuesArray = obj.getJSONArray("Values")
        if(values.isNotEmpty()) {
            values.clear()
        }

        for (valueIdx in 0 until valuesArray.length()) {
            val valueObj = valuesArray.get(valueIdx) as JSONObject
            values.add(AttributeOption(valueObj, prodId, pubId, text, isCustomOrNonCatalog, editingCustomTitle, selectedCustomTitle, showHowToOrder))
        }
    }

    private fun parseUnfilteredValues(obj: JSONObject) {
        val valuesArray = obj.getJSONArray("UnfilteredValues")
        if(unfilteredValues.isNotEmpty()) {
            unfilteredValues.clear()
        }
        for (valueIdx in 0 until valuesArray.length()) {
            val valueObj = valuesArray.get(valueIdx) as JSONObject

            val productAttributeValue = AttributeOption(valueObj, prodId, pubId, text, isCustomOrNonCatalog, editingCustomTitle, selectedCustomTitle, showHowToOrder)
            val attributeData = ProductAttributeValue.fromAttributeOption(productAttributeValue)
            unfilteredValues.add(productAttributeValue)
            unfilteredAttributes.add(attributeData)
        }
    }

}
