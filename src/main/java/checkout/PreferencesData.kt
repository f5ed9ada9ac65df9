/*
 * Splits a preferences JSON object into as many as ten typed section objects. Each section is
 * built from its own child object. A key that is missing leaves that property null, and
 * PreferencesState.mergePreferences later treats such a null as an error. The setters are private,
 * so the sections are fixed once the constructor has run.
 */
package checkout

import org.json.JSONObject

class PreferencesData(jsonObj: JSONObject) {
    var billingAddress: BillingAddressData? = null
        private set
    var deliveryAddress: EditableFieldSchema? = null
        private set
    var deliveryNotification: GroupSchema? = null
        private set
    var shippingAttention: FieldSchema? = null
        private set
    var billingAttention: BillingAttentionData? = null
        private set
    var confirmation: ConfirmationData? = null
        private set
    var invoice: ReceiptData? = null
        private set
    var payment: PaymentData? = null
        private set
    var delivery: SectionSchema? = null
        private set
    var tax: OptionFieldSchema? = null
        private set
    /**
     * If a key is present but its value is not a JSON object, including JSON null, getJSONObject
     * throws. The sections parsed before it are then lost, because construction fails.
     */
    init {
        if( jsonObj.has("BillingAddress") ) {
            val child = jsonObj.getJSONObject("BillingAddress")
            this.billingAddress = BillingAddressData( child )
        }
        if( jsonObj.has("DeliveryAddress") ) {
            val child = jsonObj.getJSONObject( "DeliveryAddress" )
            this.deliveryAddress = EditableFieldSchema( child )
        }
        if( jsonObj.has("DeliveryNotification") ) {
            val child = jsonObj.getJSONObject( "DeliveryNotification" )
            this.deliveryNotification = GroupSchema( child )
        }
        if( jsonObj.has("ShippingAttention") ) {
            val child = jsonObj.getJSONObject( "ShippingAttention" )
            this.shippingAttention = FieldSchema( child )
        }
        if( jsonObj.has("BillingAttention") ) {
            val child = jsonObj.getJSONObject( "BillingAttention" )
            this.billingAttention = BillingAttentionData( child )
        }
        if( jsonObj.has("Confirmation") ) {
            val child = jsonObj.getJSONObject( "Confirmation" )
            this.confirmation = ConfirmationData( child )
        }
        if( jsonObj.has("Invoice") ) {
            val child = jsonObj.getJSONObject( "Invoice" )
            this.invoice = ReceiptData( child )
        }
        if( jsonObj.has("Payment") ) {
            val child = jsonObj.getJSONObject( "Payment" )
            // PaymentData has no JSON constructor, so it is created empty and then filled. The !!
            // cannot fail here because the property was assigned on the line before.
            this.payment = PaymentData()
            payment!!.parseJson( child )
        }
        if( jsonObj.has("Delivery") ) {
            val child = jsonObj.getJSONObject( "Delivery" )
            this.delivery = SectionSchema( child )
        }
        if( jsonObj.has("Tax") ) {
            val child = jsonObj.getJSONObject( "Tax" )
            this.tax = OptionFieldSchema( child )
        }
    }
}
