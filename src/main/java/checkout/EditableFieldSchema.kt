/*
 * Builds one checkout field description from a JSON object, copying the flag, name and endpoint
 * strings and turning each entry of its Values array into a DeliveryAddressJson. Construction does
 * all the parsing, and getItems later hands out the parsed list.
 */
package checkout

import org.json.JSONObject

class EditableFieldSchema(jsonObj: JSONObject) : ItemContainer {
    var singleValued: String = ""
    var name: String = ""
    var required: String = ""
    var saveEndpoint: String = ""
    var makeDefaultEndpoint: String = ""
        /**
         * Only the init block below can set this, so callers may read it but not replace it.
         */
        private set
    private var values: MutableList<DeliveryAddressJson> = mutableListOf()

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

        if (jsonObj.has("MakeDefaultEndpoint")) {
            makeDefaultEndpoint = jsonObj.getString("MakeDefaultEndpoint")
        }

        if (jsonObj.has("Values")) {
            loadValues(jsonObj)
        }
    }

    override fun getItems(): MutableList<DeliveryAddressJson> {
        return values
    }

    private fun loadValues(obj: JSONObject) {
        val jsonArray = obj.getJSONArray("Values")

        for (i in 0 until jsonArray.length()){
            // Elements keep their array order, and one that is not a JSON object makes the cast
            // throw, which fails the whole construction.
            values.add(DeliveryAddressJson(jsonArray.get(i) as JSONObject))
        }
    }
}
