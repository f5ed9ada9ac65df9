/*
 * Reads the confirmation section of the preferences JSON into string fields and ConfirmationItem
 * entries. The fields default to empty strings, and the list stays empty when there is no Values
 * array.
 */
package checkout

import org.json.JSONObject

class ConfirmationData(jsonObj: JSONObject): ItemContainer {
    var singleValued = ""
    var saveEndpoint = ""
    var required = ""
    var name = ""
    /**
     * Filled once in the constructor, in the order of the array.
     */
    private var values: MutableList<ConfirmationItem> = mutableListOf()

    init {
        if( jsonObj.has("IsSingleValued") ) {
            this.singleValued = jsonObj.getString( "IsSingleValued" )
        }
        if( jsonObj.has("IsRequired") ) {
            this.required = jsonObj.getString( "IsRequired" )
        }
        if( jsonObj.has("Name") ) {
            this.name = jsonObj.getString( "Name" )
        }
        if( jsonObj.has("SaveEndpoint") ) {
            this.saveEndpoint = jsonObj.getString("SaveEndpoint")
        }
        if( jsonObj.has("Values") ) {
            parseValues( jsonObj )
        }
    }

    private fun parseValues( jsonObject: JSONObject) {
        val valuesArray = jsonObject.getJSONArray("Values")
        for( i in 0 until valuesArray.length() ) {
            // Each element is cast to a JSONObject, and that cast throws for any other type.
            values.add( ConfirmationItem( valuesArray[i] as JSONObject) )
        }
    }

    /**
     * Callers receive the list itself, so their changes to it reach this object.
     */
    override fun getItems(): MutableList<ConfirmationItem> {
        return values
    }
}
