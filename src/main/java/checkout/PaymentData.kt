/*
 * Holds a list of PaymentMethod entries that can be filled in three ways. One reads a preferences
 * section, one takes order CreditCard objects, and one reads a CreditCards array from JSON. Each
 * of the three appends to the same list without clearing it first, so calling more than one of
 * them, or the same one twice, adds to the entries already there.
 */
package checkout

import app.order.model.CreditCard
import org.json.JSONObject

class PaymentData: ItemContainer {
    var singleValued = ""
    var creditCardsSaveEndpoint = ""
    var required = ""
    var name = ""
    private var values: MutableList<PaymentMethod> = mutableListOf()

    fun parseJson( jsonObj: JSONObject ) {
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
            // The section's SaveEndpoint key ends up in creditCardsSaveEndpoint.
            this.creditCardsSaveEndpoint = jsonObj.getString( "SaveEndpoint" )
        }
        if( jsonObj.has("Values") ) {
            val jsonArray = jsonObj.getJSONArray( "Values" )
            for (i in 0 until jsonArray.length() ) {
                val method = PaymentMethod()
                method.populateFromJson( jsonArray[i] as JSONObject )
                values.add(method)
            }
        }
    }

    /**
     * Sets name to the given string and adds one PaymentMethod for each card, in list order. An
     * empty list changes only the name.
     */
    fun setCreditCardList(creditCards: ArrayList<CreditCard>, poName: String ) {
        name = poName
        for( card in creditCards ) {
            val m = PaymentMethod()
            m.populateFromOrderCreditCard( card )
            values.add( m )
        }
    }

    /**
     * Sets name before anything else. If CreditCards is missing or JSON null, no entries are
     * added, but the name is still replaced.
     */
    fun parseCreditCards( jsonObj: JSONObject, poEid: String ) {
        name = poEid
        if( jsonObj.has("CreditCards") ) {
            if( !jsonObj.isNull( "CreditCards" ) ) {
                val jsonArray = jsonObj.getJSONArray("CreditCards")
                for (i in 0 until jsonArray.length()) {
                    val method = PaymentMethod()
                    method.populateFromWebJson( jsonArray[i] as JSONObject )
                    values.add(method)
                }
            }
        }

    }

    /**
     * Returns the live list that all three fill methods add to.
     */
    override fun getItems(): MutableList<PaymentMethod> {
        return values
    }
}
