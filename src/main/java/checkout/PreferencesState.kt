/*
 * Keeps one state object for each preferences section, each created with its default constructor.
 * mergePreferences replaces every one of them with the result of applying the matching
 * PreferencesData section. withPayment replaces only the payment state. Both methods change this
 * instance and return it so that calls can be chained.
 */
package checkout

class PreferencesState {
    var billingAddressState = BillingAddressState()
        private set
    var deliveryAddressState = DeliveryAddressSection()
        private set
    var deliveryNotificationState = DeliveryNotificationState()
        private set
    var shippingAttentionState = ShippingAttentionSection()
        private set
    var billingAttentionState = BillingAttentionSection()
        private set
    var confirmationState = ShippingMethodSection()
        private set
    var receiptState = ReceiptSection()
        private set
    var paymentState = PaymentSection()
        private set
    var deliveryMethodState = DeliveryMethodState()
        private set
    var taxState = TaxDataState()
        private set

    /**
     * Needs all ten sections of PreferencesData to be non-null. The sections are applied in order,
     * so if Tax is missing, the nine earlier states have already been replaced when the !! on the
     * tax line throws. The object is then left partly updated.
     */
    fun mergePreferences( preferencesData: PreferencesData): PreferencesState {
        billingAddressState = billingAddressState.applyBillingAddressData( preferencesData.billingAddress!! )
        deliveryAddressState = deliveryAddressState.applyData( preferencesData.deliveryAddress!! )
        deliveryNotificationState = deliveryNotificationState.updateFrom( preferencesData.deliveryNotification!! )
        shippingAttentionState = shippingAttentionState.applyData( preferencesData.shippingAttention!! )
        billingAttentionState = billingAttentionState.update( preferencesData.billingAttention!! )
        confirmationState = confirmationState.applyData( preferencesData.confirmation!! )
        receiptState = receiptState.update( preferencesData.invoice!! )
        paymentState = paymentState.update( preferencesData.payment!! )
        deliveryMethodState = deliveryMethodState.updateFrom( preferencesData.delivery!! )
        taxState   = taxState.updateFrom( preferencesData.tax!! )
        return this
    }

    /**
     * Updates only the payment state, for example after the credit cards are reloaded, and leaves
     * every other section as it was.
     */
    fun withPayment(inputPaymentData: PaymentData): PreferencesState {
        paymentState = paymentState.update( inputPaymentData )
        return this
    }
}
