package checkout

import org.json.JSONObject

/**
 * Reads a JSON group description into string properties and a list of DeliveryNotificationValue
 * objects, one per Values entry, all inside the constructor.
 */
class GroupSchema(jsonObj: JSONObject) : ItemContainer {
    var singleValued: String = ""
    var name: String = ""
    var required: String = ""
    var saveEndpoint: String = ""
    private var values: MutableList<DeliveryNotificationValue> = mutableListOf()

    init {
        // The flags stay as the raw JSON strings rather than booleans, and a missing key leaves
        // the empty string.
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

    /**
     * Returns the backing list itself, so additions or removals by a caller change what this
     * schema holds.
     */
    override fun getItems(): MutableList<DeliveryNotificationValue> {
        return values
    }

    private fun loadValues(obj: JSONObject) {
        val jsonArray = obj.getJSONArray("Values")

        for (i in 0 until jsonArray.length()){
            values.add(DeliveryNotificationValue(jsonArray.get(i) as JSONObject))
        }
    }
}
