package checkout

import org.json.JSONObject

/**
 * Parses a JSON field description into string properties plus a list of ShippingAttentionItem
 * objects built from its Values array, all during construction.
 */
class FieldSchema(jsonObj: JSONObject) : ItemContainer {
    var singleValued: String = ""
    var name: String = ""
    var required: String = ""
    var saveEndpoint: String = ""
    private var values: MutableList<ShippingAttentionItem> = mutableListOf()

    /**
     * This block runs after the property initializers above, so absent keys keep the empty-string
     * defaults and loadValues appends to a list that already exists; placed higher, those
     * initializers would wipe the parsed values.
     */
    init {
        if (jsonObj.has("IsSingleValued")) {
            singleValued = jsonObj.getString("IsSingleValued")
        }

        if (jsonObj.has("IsRequired")) {
            required = jsonObj.getString("IsRequired")
        }

        if (jsonObj.has("Name")) {
            name = jsonObj.getString("Name")
        }

        if (jsonObj.has("SaveEndpoint")) {
            saveEndpoint = jsonObj.getString("SaveEndpoint")
        }

        if (jsonObj.has("Values")) {
            loadValues(jsonObj)
        }
    }

    override fun getItems(): MutableList<ShippingAttentionItem> {
        return values
    }

    private fun loadValues(obj: JSONObject) {
        val jsonArray = obj.getJSONArray("Values")

        for (i in 0 until jsonArray.length()){
            values.add(ShippingAttentionItem(jsonArray.get(i) as JSONObject))
        }
    }
}
