/*
 * Holds the text and state shown on an order pad view, built from an OrderData and a
 * PreferencesState. bindOrderData copies totals, messages, line items and preference sections from
 * the order and returns the same instance. updateEstimatedTax then reformats the tax and
 * recomputes the grand total from the stored merchandise and shipping strings. clear2 puts the pad
 * back into its empty state, and syncSelectionStates, called only from clear2, resets each
 * preference section's selection to its default flags. Most fields have private setters, so only
 * these methods write them; reference, locked, footer and expanded can also be set from outside.
 */
package app.order2

import checkout.BillingAddressValue
import checkout.BillingAttentionModel
import checkout.ConfirmationModel
import checkout.DeliveryAddressValue
import checkout.DeliveryMethodEntry
import checkout.PreferencesData
import checkout.PreferencesState
import checkout.ReceiptModel
import checkout.Selectable
import checkout.ShippingAttentionValue
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class BraviVex {

    /**
     * Bindings for order pad view.
     *
     */

    var merchandiseTotal: String = "\$0.00"
    get
    private set

    /**
     * Amount text here and in merchandiseTotal has its dollar sign stripped by bindOrderData and
     * updateEstimatedTax, while merchandiseTotal starts as "$0.00" and grandTotal keeps or gains a
     * leading "$", so readers must accept both forms.
     */
    var shippingAmount: String = ""
        get
        private set

    var estimatedTax: String = ""
        get
        private set

    var taxLines: List<Any> = arrayListOf()
        get
        private set

    /**
     * Set from the order's displayTotalCharges; when true, updateEstimatedTax removes "and tax "
     * from promoCode.
     */
    var taxIncluded: Boolean = false
        get
        private set

    var grandTotal: String = ""
        get
        private set

    var status: String = ""
        get
        private set

    /**
     * Holds exactly one entry after clear2 or bindOrderData: either the empty-pad placeholder text
     * or the order's delivery status.
     */
    var messages: ArrayList<String> = arrayListOf()
    get
    private set

    var lineItems: OrderLineList = OrderLineList()
        get
        private set

    var expanded: Boolean = false

    var sections: PreferencesState = PreferencesState()
    get private set

    var orderId: String = ""
    get
    private set


    var reference: String = ""
    get set

    var promoCode: String = ""
    get
    private set

    var locked: Boolean = false
    get
    set

    var footer: String = ""
    get set

    /**
     * Walks the seven preference sections and marks each item selected when its default flag is
     * set; delivery methods use allowEdit instead of isDefault. Each cast assumes the section
     * holds only that model type, so any other item raises ClassCastException.
     */
    private fun syncSelectionStates() {
        // get the values from each section
        val billingAddressSection = this.sections!!.billingAddressState
        val billingAddressOptions = billingAddressSection.items as List<Selectable>
        for (option in billingAddressOptions) {
            option.setSelected((option as BillingAddressValue).isDefault as Boolean)

        }

        val deliveryAddressSection = this.sections!!.deliveryAddressState
        val deliveryAddressOptions = deliveryAddressSection.items as List<Selectable>
        for (option in deliveryAddressOptions) {
            option.setSelected((option as DeliveryAddressValue).isDefault as Boolean)
        }

        val deliveryMethodSection = this.sections!!.deliveryMethodState
        val deliveryMethodOptions = deliveryMethodSection.items as List<Selectable>
        for (option in deliveryMethodOptions) {
            option.setSelected((option as DeliveryMethodEntry).allowEdit as Boolean)
        }

        val billingAttentionSection = this.sections!!.billingAttentionState
        val billingAttentionOptions = billingAttentionSection.items as List<Selectable>
        for (option in billingAttentionOptions) {
            option.setSelected((option as BillingAttentionModel).isDefault as Boolean)
        }

        val shippingAttentionSection = this.sections!!.shippingAttentionState
        val shippingAttentionOptions = shippingAttentionSection.items as List<Selectable>
        for (option in shippingAttentionOptions) {
            option.setSelected((option as ShippingAttentionValue).isDefault as Boolean)
        }

        val orderConfirmationSection = this.sections!!.confirmationState
        val orderConfirmationOptions = orderConfirmationSection.items as List<Selectable>
        for (option in orderConfirmationOptions) {
            option.setSelected((option as ConfirmationModel).isDefault as Boolean)
        }

        val receiptSection = this.sections!!.receiptState
        val receiptOptions = receiptSection.items as List<Selectable>
        for (option in receiptOptions) {
            option.setSelected((option as ReceiptModel).isDefault as Boolean)
        }

    }

    /**
     * Resets totals, status, messages, line items, orderId and reference, and restores default
     * selections; taxLines, taxIncluded, promoCode, locked and footer are left as they were.
     */
    fun clear2() {
        merchandiseTotal = "\$0.00"
        shippingAmount = ""
        estimatedTax = ""
        grandTotal = ""
        status = ""
        messages!!.clear()
        messages!!.add(MainActivity.getActivity().getResources().getString(R.string.empty_bravivex_message))
        syncSelectionStates()
        lineItems.orderLines.clear()
        orderId = ""
        reference = ""
    }

    /**
     * Only a non-null result with status 1 is applied; any other input blanks estimatedTax and
     * grandTotal.
     */
    fun updateEstimatedTax(estimatedTaxData: OrderStatus?) {
        if (null != estimatedTaxData && estimatedTaxData!!.status == 1) {
            if (taxIncluded) {
                promoCode = promoCode!!.replace( "and tax ", "", false)
            }
            // US symbols fix the comma grouping and dot decimal, e.g. 1234.5 formats as
            // "1,234.50", which matches the comma removal before parsing below.
            var df_sh: DecimalFormatSymbols = DecimalFormatSymbols(Locale.US)
            val formatter = DecimalFormat("#,##0.00", df_sh)
            estimatedTax = formatter.format(estimatedTaxData.estimatedTax)
            var amount = 0.0
            if (shippingAmount != "") {
                // The stripped value is written back, so shippingAmount loses its "$" here; text
                // that is not numeric after removing commas makes parseDouble throw
                // NumberFormatException.
                shippingAmount = shippingAmount!!.replace( "\$", "", false)
                amount = java.lang.Double.parseDouble(shippingAmount.replace(",", "", false))
            }
            var total = 0.0
            if (merchandiseTotal != "") {
                merchandiseTotal = merchandiseTotal!!.replace("\$", "", false)
                total = java.lang.Double.parseDouble(merchandiseTotal.replace(",", "", false))
            }
            // A blank shipping amount leaves the grand total blank rather than treating shipping
            // as zero.
            if (shippingAmount == "" || estimatedTax == "") {
                grandTotal = ""
            } else {
                // For example, merchandise "1,200.00", tax 96.5 and shipping "15.00" give 1311.5,
                // stored as "$1,311.50".
                total = total + estimatedTaxData.estimatedTax + amount
                grandTotal = "\$" + formatter.format(total)
            }
        } else {
            estimatedTax = ""
            grandTotal = ""
        }
    }

    /**
     * Copies the order into this pad and returns this for chaining; force is passed straight to
     * lineItems.update, whose result replaces lineItems.
     */
    fun bindOrderData(orderData: OrderData, force: Boolean): BraviVex {
        // The dollar sign is removed from merchandise, shipping and tax text, but grandTotal is
        // copied as given.
        merchandiseTotal = orderData!!.merchandiseTotal.replace("\$", "", false)
        shippingAmount = orderData!!.shippingTotal.replace("\$", "", false)
        var shippingToken = orderData!!.shippingToken
        taxLines = orderData.deliverySummaries
        estimatedTax = orderData!!.tax.replace("\$", "", false)
        taxIncluded = orderData!!.displayTotalCharges
        grandTotal = orderData!!.total
        var contactPhone = orderData.lastUpdateTimestamp
        status = orderData.orderId
        var customerId = orderData.projectionId
        lineItems = lineItems.update(orderData.lines, force)
        // An empty line list shows the placeholder message; otherwise the single message is the
        // order's delivery status.
        if (lineItems.orderLines.size <= 0) {
            messages.clear()
            messages.add(MainActivity.getActivity().getResources().getString(R.string.empty_bravivex_message))
        }
        if (lineItems.orderLines.size > 0) {
            var currentLastStatusType = orderData.deliveryStatus
            messages!!.clear()
            messages!!.add(orderData.deliveryStatus)
        } else {
            MainActivity.getActivity().getResources().getString(R.string.empty_bravivex_message)
        }
        // Sections are merged only when the order carries preferences, so existing section state
        // survives an order without them.
        if (orderData!!.preferences != null) {
            sections = sections!!.mergePreferences(orderData.preferences as PreferencesData)
        }



        // Field names do not match here: orderId takes isShowingLineReferences, and status above
        // takes the order's orderId.
        orderId = orderData!!.isShowingLineReferences
        var currentOrderId = orderData.contactId
        reference = orderData.additionalInstructions

        promoCode = orderData.applicable
        var coupons = orderData.displayName

        // locked and footer come from termsAccepted and poNumber.
        locked = orderData!!.termsAccepted
        footer = orderData.poNumber
        return this
    }


}
