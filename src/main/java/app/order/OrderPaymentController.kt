package app.order

import app.client.ContentConfig
import app.collection2.PlacedOrderTile
import app.dynamicpanel.ImageInfo
import app.network.ServerRequests
import app.order.model.OrderAttribute
import checkout.ItemContainer
import checkout.PaymentData
import checkout.PaymentValue
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData

/**
 * Holds the details of an order and handles its payment actions.
 */
class OrderPaymentController(data: OrderDetails) {

    /** Images of the order */
    private var preferences = ArrayList<ImageInfo>()
    /** Order title */
    private var orderTitle = ""
    /** First subtitle */
    private var subTitle1 = ""
    /** Second subtitle */
    private var subTitle2 = ""
    /** Own Link of current data */
    private var ownLink: DynamicPageLinkData? = null
    /** Links for other dynamic flow pages */
    private var ownLinks = ArrayList<DynamicPageLinkData>()
    /** Carrier tracking sections */
    private var links = ArrayList<OrderSection>();
    /** Order ID */
    private var orderId = ""
    /** Number of lines in the order */
    private var numberOfLines = 0
    /** Order and items placed by.*/
    private var orderPlacedBy = "";
    /** Can pay order true or false */
    private var canPayOrder: Boolean? = null
    /** Payment data of order */
    private var paymentData: PaymentData? = null

    private var attributes = ArrayList<OrderAttribute>()

    /**
     * Create an OrderPaymentController from the order details.
     */
    init {
        this.orderTitle = data.getTitle()
        this.subTitle1 = data.getSubTitle1()
        this.subTitle2 = data.getSubTitle2()
        // These lists are the same instances held by OrderDetails, not copies, so a change through
        // either object shows in both.
        this.preferences = data.getItems()
        this.ownLink = data.getOwnLink()
        this.ownLinks = data.getLinks()
        // links holds carrier tracking sections; the page links are kept in ownLinks.
        this.links = data.getCarrierTrackingInfo()
        this.orderId = data.getOrderId()
        this.numberOfLines = data.getNumberOfLines()
        this.orderPlacedBy = data.getOrderPlacedByName()
        this.canPayOrder = data.getCanPayOrder()
        this.paymentData = data.getPaymentData()
        this.attributes = data.getAttributes()
    }

    /**
     * Adds the selected payment method to the order.
     */
    fun addPayment(placedOrderRowController: PlacedOrderTile, preferencesModel: ItemContainer) {
        var selectedPayment: PaymentValue? = null
        // The first selected item wins. If none is selected, null is sent as the payment.
        for (item in preferencesModel.getItems() as List<PaymentValue>) {
            // getSelected must return a non-null Boolean, otherwise the cast throws.
            if (item.getSelected() as Boolean) {
                selectedPayment = item
                break
            }
        }
        // With overrides enabled, payment takes three requests: fetch the current order, add the
        // card under its contact id, then pay the order through refreshCard. Otherwise a single
        // payment update is sent.
        if (ContentConfig.helper.isOverridesEnabled()) {
     ServerRequests.fetchCurrentOrder(PaymentLoadCallback(selectedPayment, this, placedOrderRowController))
        }
        else{
          ServerRequests.updatePaymentAction(
           this.orderId,
           selectedPayment, PaymentAction.ADD_PAYMENT, AddPaymentCallback(placedOrderRowController))
        }
    }
    /**
     * Deletes the payment method of the order
     */
    fun deletePayment(placedOrderRowController: PlacedOrderTile, preferencesModel: ItemContainer, id:String) {

        // An id that matches no item sends null as the payment value.
        var paymentVal = (preferencesModel.getItems() as List<PaymentValue>).find { it.getId() == id }
        ServerRequests.updatePaymentAction(
            this.orderId, paymentVal,
            PaymentAction.DELETE_PAYMENT, DeletePaymentCallback())
    }
    /**
     * Edits the payment method of the order
     */
    fun editPayment(placedOrderRowController: PlacedOrderTile,  preferencesModel: ItemContainer, id:String) {

        var paymentVal = (preferencesModel.getItems() as List<PaymentValue>).find { it.getId() == id }
        ServerRequests.updatePaymentAction(
            this.orderId, paymentVal,
            PaymentAction.EDIT_PAYMENT,EditPaymentCallback(placedOrderRowController))
    }
    /**
     * returns value of canPayOrder
     */
    fun getCanPayOrder(): Boolean? {
        return this.canPayOrder
    }
    /**
     * returns value of subTitle1
     */
    fun getSubTitle1(): String {
        return this.subTitle1
    }
        /**
     * returns value of subTitle2
     */
    fun getSubTitle2(): String {
        return this.subTitle2
    }
    /**
     * returns value of numberOfLines
     */
    fun getNumberOfLines(): Int {
        return this.numberOfLines
    }
    /**
     * returns value of attributes
     */
    fun getAttributes(): ArrayList<OrderAttribute> {
        return this.attributes
    }
    /**
     * Returns the Order ID
     */
    fun getOrderId(): String {
        return this.orderId
    }
    /**
     * Returns the carrier tracking sections
     */
    fun getItemsList(): ArrayList<OrderSection> {
        return this.links
    }
    /**
     * Return the title of the order.
     */
    fun getTitle(): String {
        return this.orderTitle
    }

    /**
     * Return own link of the order.
     */
    fun getOwnLink(): DynamicPageLinkData? {
        return this.ownLink
    }
    /**
     * Return links of the order.
     */
    fun getLinks(): ArrayList<DynamicPageLinkData> {
        return this.ownLinks
    }
    /**
     * Return payment data of the order.
     */
    fun getPaymentData(): PaymentData? {
        return this.paymentData
    }
    /**
     * Return the name of who placed the order.
     */
    fun getOrderPlacedByName(): String {
        return this.orderPlacedBy;
    }
    /**
     * Return items of the order.
     */
    fun getItems(): ArrayList<ImageInfo> {
        return this.preferences;
    }

    /**
     * Pays the order with the given web card id.
     */
    fun refreshCard(placedOrderRowController: PlacedOrderTile, webCCId: String){
        // webCCId comes from PaymentAddCallback, which passes the response time as text.
        ServerRequests.payOrder(this.orderId, webCCId, PaymentCallback( placedOrderRowController))
    }
}
