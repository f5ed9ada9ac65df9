package checkout

import org.json.JSONObject

/**
 * Parses a JSON section description into string properties and a list of ShippingMethodJson
 * entries built from its Values array at construction.
 */
class SectionSchema(jsonObj: JSONObject) : ItemContainer {
    var singleValued: String = ""
    var name: String = ""
    var required: String = ""
    var saveEndpoint: String = ""
    private var values: MutableList<ShippingMethodJson> = mutableListOf()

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

        // Without a Values key no array is read, and getItems returns an empty list instead of
        // failing.
        if (jsonObj.has("Values")) {
            loadValues(jsonObj)
        }
    }

    override fun getItems(): MutableList<ShippingMethodJson> {
        return values
    }

    private fun loadValues(obj: JSONObject) {
        val jsonArray = obj.getJSONArray("Values")

        for (i in 0 until jsonArray.length()){
            // The cast throws when an element is not a JSON object, so one bad entry fails the
            // whole construction.
            val shippingMethod = ShippingMethodJson(jsonArray.get(i) as JSONObject)
            values.add(shippingMethod)
        }
    }
}
