package app.order

import app.dynamicpanel.ImageInfo
import app.order.model.OrderAttribute
import checkout.PaymentData
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData
import org.json.JSONObject

/**
 * This class handles parsing of the Order page response from the server.
 */
class OrderDetails(orderData: JSONObject, linkData: JSONObject) {

    /** Stores all the images of the page */
    private var items = ArrayList<ImageInfo>()
    /** Order title */
    private var orderTitle = ""
    /** First subtitle */
    private var subTitle1 = ""
    /** Second subtitle */
    private var subTitle2 = ""
    /** Own Link of current data */
    private var dynamicLink: DynamicPageLinkData? = null
    /** Links for other dynamic flow pages */
    private var links = ArrayList<DynamicPageLinkData>()
    /** Number of lines in the order */
    private var numberOfLines = 0

    /** Order ID */
    private var orderId = ""
    /** Carrier Name */
    private var carrierName = ""
    /** Carrier TrackingNumber */
    private var trackingNumbers = ArrayList<OrderTrackingInfo>()
    /** Carrier Tracking Info */
    private var carrierTrackingInfo = ArrayList<OrderSection>()
    /** Order Placed By Name */
    private var orderPlacedByName = ""
    /** Can pay order true or false */
    private var canPayOrder: Boolean? = null
    /** Payment data of order */
    private var paymentData: PaymentData? = null
    /** List of attributes */
    private var attributes = ArrayList<OrderAttribute>()

    /**
     * Create an OrderDetails from the page data.
     */
    init {
        // These four fields are required: getString and getInt throw JSONException when the key is
        // missing, unlike the optional fields checked with has and isNull.
        orderTitle = orderData.getString("Title")
        subTitle2 = orderData.getString("SubTitle2")
        subTitle1 = orderData.getString("SubTitle1")
        numberOfLines = orderData.getInt("NumberOfLines")
        // Must run before findOwnLink, which compares each link's id against orderId.
        parseOrderId(orderData)

        findOwnLink(linkData)
        parseLinks(linkData)
        parseStatusGroups(orderData)
        // Must run before parseCanPayOrder, which dereferences paymentData with !!.
        parsePaymentData(orderData)
        canPayOrder = parseCanPayOrder(orderData)
        parseOrderPlacedBy(orderData)
        // Overwrites carrierName and trackingNumbers with the values of the last tracking section,
        // if there is one.
        parseCarrierTracking(orderData)

        parseAttributes(orderData)
    }

    /**
     * Parse attributes as list.
     */
    private fun parseAttributes(orderData: JSONObject) {
        // Attributes are appended in a fixed order: preference, then delivery, then one invoice
        // document.
        if (orderData.has("PreferenceAttributes") && !orderData.isNull("PreferenceAttributes")) {
            val pref = OrderAttribute.parseList(
                orderData.getJSONArray("PreferenceAttributes")
            )
            for (a in pref) {
                this.attributes.add(a)
            }
        }

        if (orderData.has("DeliveryAttributes") && !orderData.isNull("DeliveryAttributes")) {
            val delivery = OrderAttribute.parseList(
                orderData.getJSONArray("DeliveryAttributes")
            )
            for (a in delivery) {
                this.attributes.add(a)
            }
        }
        if (orderData.has("PaymentInfo") && !orderData.isNull("PaymentInfo")) {
            var paymentInfoValue: ArrayList<OrderAttribute> ? = null
            val paymentInfo = orderData.getJSONObject("PaymentInfo")
            // If PaymentInfo is present, CanPayOrder is also read from it by parseCanPayOrder.
            if(paymentInfo.has("InvoiceDocs") && !paymentInfo.isNull("InvoiceDocs")) {
                val paymentInfoArray = paymentInfo.getJSONArray("InvoiceDocs")

                // Only the first invoice document is used. isNull is also true for an empty array,
                // so nothing is added then.
                if(!paymentInfoArray.isNull(0)){
                    paymentInfoValue = ArrayList<OrderAttribute>()
                    paymentInfoValue.add(OrderAttribute(paymentInfoArray.getJSONObject(0)))
                }

            }
            if(paymentInfoValue != null) {
                for (a in paymentInfoValue) {
                    this.attributes.add(a)
                }
            }
        }
    }

    /**
     * Parse can pay order
     */
    private fun parseCanPayOrder(orderData: JSONObject): Boolean {
        var canPayOrder: Boolean? = null
        if(orderData.has("PaymentInfo") && !orderData.isNull("PaymentInfo")){
            canPayOrder = orderData.getJSONObject("PaymentInfo").getBoolean("CanPayOrder")
        }
        // False when PaymentInfo is absent, when CanPayOrder is false, or when payment data has no
        // items. getBoolean throws if PaymentInfo lacks CanPayOrder.
        return canPayOrder == true && !this.paymentData!!.getItems().isEmpty()
    }

    /**
     * Parse carrier tracking information used
     * for shipments.
     */
    private fun parseCarrierTracking(orderData: JSONObject) {
        // Top-level values are read first and act as the starting values for the sections below.
        parseTrackingNumbers(orderData)
        parseCarrierName(orderData)

        var trackingInfo = ArrayList<OrderSection>()
        if (orderData.has("CarrierTrackingInformation")
            && !orderData.isNull("CarrierTrackingInformation")) {
            val statusGroups = orderData.getJSONArray("CarrierTrackingInformation")

            for (i in 0..statusGroups.length() - 1) {
                val section = statusGroups.getJSONObject(i)
                // Tracking numbers reset to an empty list for each section. The carrier name is
                // only replaced when the section has one, so it carries over. For example,
                // [{CarrierName: A}, {TrackingNbrs: [...]}] gives carrier A to both sections.
                parseTrackingNumbers(section)
                parseCarrierName(section)
                // Each section keeps its own list, because parseTrackingNumbers builds a new list
                // on every call.
                trackingInfo.add(OrderSection(this.carrierName, this.trackingNumbers))
            }
        }

        this.carrierTrackingInfo = trackingInfo
    }

    private fun parseTrackingNumbers(orderData: JSONObject){
        var view = ArrayList<OrderTrackingInfo>()
        if (orderData.has("TrackingNbrs") && !orderData.isNull("TrackingNbrs")) {

            val elements = orderData.getJSONArray("TrackingNbrs")

            for (i in 0..elements.length() - 1) {

                val element = elements.getJSONObject(i)
                var item = OrderTrackingInfo(element)
                view.add(item)
            }
        }
        // Replaces rather than appends; a missing or null key yields an empty list.
        this.trackingNumbers = view;
    }
    /**
     * Add all items in the list to the current list.
     */
    private fun addAllItems(newItems: ArrayList<ImageInfo>) {
        for (img in newItems) {
            this.items.add(img)
        }
    }

    /**
     * Add the items of the list whose path is not already in the current list.
     */
    private fun addNewImages(newItems: ArrayList<ImageInfo>) {
        var uniqueImages = ArrayList<ImageInfo>()
        for (new in newItems) {
            var isNew = true
            for (old in this.items) {
                // Images with a null or empty path are never treated as duplicates. Items within
                // one batch are checked only against earlier batches, not against each other.
                val newImageHasPath = new.imageSource != null && new.imageSource.path.length > 0
                if (newImageHasPath && old.imageSource.path == new.imageSource.path) {
                    isNew = false
                    break
                }

            }
            if (isNew) {
                uniqueImages.add(new)
            }
        }

        addAllItems(uniqueImages)
    }

    /**
     * Parse the Status Groups from the response.
     */
    private fun parseStatusGroups(orderData: JSONObject) {
        // The same map is passed to every ImageInfo; only relativePaths is replaced between rows,
        // and the size, display option and caption defaults stay fixed.
        val tagValueMap = HashMap<String, Any>()
        val defaultImgHeight = ImageInfo.DEFAULT_SIZE
        val defaultImgWidth = ImageInfo.DEFAULT_SIZE
        val defaultDisplayOptions = 0
        val defaultCaption = ""
        tagValueMap.put("height", defaultImgHeight)
        tagValueMap.put("width", defaultImgWidth)
        tagValueMap.put("DisplOpts", defaultDisplayOptions)
        tagValueMap.put("caption", defaultCaption)
        if (orderData.has("StatusGroups") && !orderData.isNull("StatusGroups")) {
            val statusGroups = orderData.getJSONArray("StatusGroups")

            //There may be Multiple objects which contain an array of rows who in turn have
            //ImageSrcSet objects which contain resoluations
            for (i in 0..statusGroups.length() - 1) {
                var thisStatusGroupItems = ArrayList<ImageInfo>()
                val statusGroup = statusGroups.getJSONObject(i)

                if (statusGroup.has("SummaryRows") && !statusGroup.isNull("SummaryRows")) {
                    val summaryRows = statusGroup.getJSONArray("SummaryRows")
                    for (i in 0..summaryRows.length() - 1) {
                        val summary = summaryRows.getJSONObject(i)


                        if (summary.has("ImgSrcSet") && !summary.isNull("ImgSrcSet")) {
                            val imgSrcOuter = summary.getJSONObject("ImgSrcSet")
                            //Some items have multiple resolutions, others have just one src. if there are multiple we need to add each, otherwise we just
                            //add the url directly (from the other group)
                            if (imgSrcOuter.has("ImgSrcSet") && !imgSrcOuter.isNull("ImgSrcSet")) {
                                val resolutions = imgSrcOuter.getJSONArray("ImgSrcSet")
                                var availableDensities = HashMap<String, String>()
                                //have data as a row, make array of images for it
                                if (resolutions.length() > 0) {

                                    for (i in 0..(resolutions.length() - 1)) {
                                        val imgSrcJson = resolutions.getJSONObject(i)
                                        val resSize = imgSrcJson.getString("ImgResolution")
                                        // Keys are trimmed. A repeated resolution key keeps the
                                        // last URL.
                                        val key = resSize.trim()
                                        val imageUrl = imgSrcJson.getString("ImgSrc")


                                        availableDensities.put(key, imageUrl)
                                    }
                                } else {
                                    val parts = imgSrcOuter.getString("ImgSrc").split(".com")
                                    //reason we only add this one is because it is only one src embedded in the ImageSrc tag, it is not multiple resolutions
                                    availableDensities.put("x1", parts[parts.lastIndex])


                                }
                                tagValueMap.put("relativePaths", availableDensities)
                                var img = ImageInfo(tagValueMap)
                                thisStatusGroupItems.add(img);
                            }
                        }
                    }
                }
                //Remove items that are not unique
                addNewImages(thisStatusGroupItems)
            }
        }
    }

    /**
     * Retrieves all the links for the order object.
     */
    private fun parseLinks(orderData: JSONObject) {
        if (orderData.has("Links") && !orderData.isNull("Links")) {
            var link: DynamicPageLinkData
            val orderLinks = orderData.getJSONArray("Links")

            // Every link is kept, including the one also stored as the own link.
            for (i in 0..orderLinks.length() - 1) {
                val orderLink = orderLinks.getJSONObject(i)
                link = DynamicPageLinkData(orderLink)
                this.links.add(link)
            }
        }
    }

    /**
     * Gets order carrier name
     */
    private fun parseCarrierName(orderData: JSONObject) {
        if (orderData.has("CarrierName") && !orderData.isNull("CarrierName")) {
            this.carrierName = orderData.getString("CarrierName");
        }
    }

    /**
     * Get Order ID
     */
    private fun parseOrderId(orderData: JSONObject) {
        if (orderData.has("OrderId") && !orderData.isNull("OrderId")) {
            this.orderId = orderData.getString("OrderId");
        }
    }

    /**
     * Find the link for the current order, in the list
     * of all order links.
     */
    private fun findOwnLink(orderData: JSONObject) {
        if (orderData.has("Links") && !orderData.isNull("Links")) {
            val linkArray = orderData.getJSONArray("Links")
            var urlOrderId: String
            for (i in 0..(linkArray.length() - 1)) {
                val thisLink = linkArray.getJSONObject(i)
                if(thisLink.has("LnkUrl") && !thisLink.isNull("LnkUrl")){
                    // The id is the text after the last "ORDERID_". For example, ".../ORDERID_123"
                    // gives "123". When several links match, the last one wins.
                    val thisHrefParts = thisLink.getString("LnkUrl").split("ORDERID_")
                    urlOrderId = thisHrefParts[thisHrefParts.lastIndex]
                    if (urlOrderId == this.orderId) {
                        this.dynamicLink = DynamicPageLinkData(thisLink)
                    }
                }

            }
        }
    }

    /**
     * Get payment data required for the order.
     */
    private fun parsePaymentData(orderData: JSONObject) {
        this.paymentData = PaymentData()
        // Credit cards are parsed from the whole order object, with the order title passed along.
        this.paymentData!!.parseCreditCards(orderData, this.orderTitle)
    }

    /**
     * Get order placed by name associated with order.
     */
    private fun parseOrderPlacedBy(orderData : JSONObject){
        if(orderData.has("OrderPlacedByName") && !orderData.isNull("OrderPlacedByName")){
            this.orderPlacedByName = orderData.getString("OrderPlacedByName")
        }

    }
    /*
    * Get canPayOrder value
    */
    fun getCanPayOrder(): Boolean? {
        return this.canPayOrder
    }
    /**
     * Gets SubTitle1
     */
    fun getSubTitle1(): String {
        return this.subTitle1
    }
    /**
     * Gets SubTitle2
     */
    fun getSubTitle2(): String {
        return this.subTitle2
    }
    /**
     * Gets links.
     */
    fun getLinks(): ArrayList<DynamicPageLinkData> {
        return this.links
    }
    /**
     * Gets NumberofLines
     */
    fun getNumberOfLines(): Int {
        return this.numberOfLines
    }
    /**
     * Gets attributes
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
     * Return the title of the order.
     */
    fun getTitle(): String {
        return this.orderTitle
    }

    /**
     * Return own link of the order.
     */
    fun getOwnLink(): DynamicPageLinkData? {
        return this.dynamicLink
    }
    /**
     * Return payment data of the order.
     */
    fun getPaymentData(): PaymentData? {
        return this.paymentData
    }
    /**
     * Get order placed by name associated with order.
     */
    fun getOrderPlacedByName() : String {
        return this.orderPlacedByName
    }
    /**
     * Return items of the order.
     */
    fun getItems(): ArrayList<ImageInfo> {
        // Returns the internal list itself, so callers share it with this object.
        return this.items;
    }


    /**
     * Return CarrierTrackingInfo of the order.
     */
    fun getCarrierTrackingInfo(): ArrayList<OrderSection> {
        return this.carrierTrackingInfo;
    }

}
