/*
 * Drives one placed-order card in a collection list: bind(viewHolder) fills the card's text,
 * thumbnails and action button from orderModel, and the other overrides answer taps, long presses
 * and row selection. The action button shows TRACK when any shipment has a tracking URL, otherwise
 * PAY when the order can be paid. A tap opens a browser or a shipment chooser for tracking, or
 * starts a payment controller whose item callbacks feed back into orderModel. A long press offers
 * to copy the order's lines into the current order through a server request. The highlighted flag
 * and rootLayout, set during binding or selection, decide the background and its fade.
 */
package app.collection2

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvents
import app.client.MorePageCallbacks
import app.client.PlacedOrderPreferencesController
import app.container.PageContainerListener
import app.dynamicpanel.ImageInfo
import app.network.ServerRequests
import app.order.OrderSection
import app.order.OrderTrackingInfo
import app.order.OrderPaymentController
import app.orderdetail.OrderDocuments
import app.ui.AppUtils
import checkout.ItemContainer
import checkout.PaymentData
import checkout.PreferencesState
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.Views.WebImageView
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData

class PlacedOrderTile(
    rowData: OrderPaymentController,
    filter: PageContainerListener?,
    rippleListener: OrderNotifier?
) : CollectionItem, MorePageCallbacks {
    /**
     * Set only by startPayment, so until then setPaymentResult and onRefresh do nothing.
     */
    private var paymentTask: PlacedOrderPreferencesController? = null
    private var collectionController: CollectionController? = null
    /**
     * This flag outlives rebinding. bind(viewHolder) picks the bordered or plain background from
     * it, and expand only reverses the fade while it is true.
     */
    private var highlighted = false
    /**
     * Null until bind(viewHolder) runs, so onRowSelected and expand do nothing before that.
     */
    private var rootLayout: ConstraintLayout? = null
    private var stretchButton: RippleStretchButton? = null
    /**
     * Replaced on each bind. The no-argument bind reads its text to choose between tracking and
     * payment.
     */
    var actionButton: RippleButton? = null
        private set
    private var enabled = true
    private var orderModel: OrderPaymentController = rowData
    /**
     * Overwritten by every createImageView call, so it ends up holding the path of the last
     * thumbnail built.
     */
    private var imagePath = ""
    private var listener: OrderNotifier? = rippleListener
    private var linkListener: PageContainerListener? = filter
    private val pageLinkData: DynamicPageLinkData? = orderModel.getOwnLink()
    private val pageLinks: ArrayList<DynamicPageLinkData> = orderModel.getLinks()
    /**
     * orderId, orderNumber and imageCount are read once when the tile is built, so later changes
     * in orderModel do not reach them.
     */
    private val orderId: String = orderModel.getOrderId()
    /**
     * These labels are both the visible button text and the values the no-argument bind compares
     * against to pick an action.
     */
    private val payLabel = "PAY"
    private val trackLabel = "TRACK"
    private val orderNumber: Int = orderModel.getNumberOfLines()
    private val imageCount: Int = orderModel.getItems().size
    private val trackingHelper = OrderDocuments()
    /**
     * Pixel sizes are computed once from dp, so each thumbnail is 40 dp square with a 15 dp right
     * margin and a 7 dp bottom margin.
     */
    private val imageSize: Int = AppUtils.dpToPx(40.0f)
    private val imageRightMargin: Int = AppUtils.dpToPx(15.0f)
    private val imageBottomMargin: Int = AppUtils.dpToPx(7.0f)
    /**
     * Computed once at construction from the attribute count and returned by hasItemsFlag.
     */
    private var hasItems: Boolean = orderModel.getAttributes().size > 0

    // The first mainCount images go to the main row, the next hiddenCount to the hidden row.
    private fun addImageViews(mainCount: Int, hiddenCount: Int, holder: RecyclerView.ViewHolder) {
        // Items are walked in order, and the method returns at the first index past mainCount +
        // hiddenCount - 1. With mainCount 3, hiddenCount 2 and seven items, indices 0 to 2 go to
        // summaryLayout, indices 3 and 4 go to headerLayout, and index 5 ends the loop.
        for (index in orderModel.getItems().indices) {
            if ((0 <= index) && (index < mainCount)) {
                val imageView = createImageView(index)
                val imageLayout = (holder as CollectionRowViewHolder).elements.summaryLayout
                imageLayout?.addView(imageView)
            } else {
                if (!((mainCount <= index) && (index <= ((mainCount + hiddenCount) - 1)))) {
                    return
                }
                val imageView = createImageView(index)
                val imageLayout = (holder as CollectionRowViewHolder).elements.headerLayout
                imageLayout?.addView(imageView)
            }
        }
    }

    private fun openTrackingUrl(link: String) {
        // An empty link does nothing at all: no intent is built and no toast is shown.
        if (link.length > 0) {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(link))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Starting an ACTION_VIEW intent with no matching activity would throw, so the handler
            // query runs first and a toast is shown when nothing can open the link.
            if (hasActivityFor(intent)) {
                MainActivity.getAppContext().startActivity(intent)
            } else {
                Toast.makeText(MainActivity.getAppContext(), "Please install a web browser to view tracking information", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun hasActivityFor(trackIntent: Intent): Boolean {
        val activity = MainActivity.getActivity()
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
        // which is what startActivity resolves against.
        val handlers = (activity as MainActivity).packageManager
            .queryIntentActivities(trackIntent, PackageManager.MATCH_DEFAULT_ONLY)
        return !handlers.isEmpty()
    }

    private fun showTrackingChooser(orders: ArrayList<OrderSection>) {
        // The three lists are parallel, so a row index chosen in the dialog maps to the url and
        // tracking number at the same index.
        val (choices, urls, numbers) = buildTrackingChoices(orders)
        val items = choices.toTypedArray<CharSequence>()
        val builder = AlertDialog.Builder(
            ContextThemeWrapper(MainActivity.getActivity().window.context, R.style.AlertDialog)
        )
        builder.setTitle(trackLabel)
            .setItems(items, OrderLinkDialogClickListener(urls, numbers, this))
            .setNegativeButton("Cancel", CancelClickListener())
            .setOnCancelListener {
                AnalyticsEvents.dismissPopover("background", "select shipment popover")
            }
        val dialog = builder.create()
        dialog.show()
        // The title divider is looked up by name in the android package. When the theme has no
        // such view the lookup yields null, and the colour step is skipped.
        dialog.findViewById<View>(MainActivity.getAppResources().getIdentifier("titleDivider", "id", "android"))
            ?.setBackgroundColor(ContextCompat.getColor(MainActivity.getAppContext(), R.color.color_yellow))
    }

    // Returns the dialog labels, the tracking urls and the tracking numbers.
    private fun buildTrackingChoices(
        orders: ArrayList<OrderSection>
    ): Triple<ArrayList<String>, ArrayList<String>, ArrayList<String>> {
        val choices = ArrayList<String>()
        val urls = ArrayList<String>()
        val numbers = ArrayList<String>()
        // Sections with a null or empty title are skipped entirely. Within a section, only entries
        // with a non-empty url produce a row labelled "title: number".
        for (section in orders) {
            if (section.title != null) {
                if (section.title.length > 0) {
                    for (item in section.orders as ArrayList<OrderTrackingInfo>) {
                        if (item.url.length > 0) {
                            choices.add(section.title + ": " + item.trackingNumber)
                            urls.add(item.url)
                            numbers.add(item.trackingNumber)
                        }
                    }
                }
            }
        }
        return Triple(choices, urls, numbers)
    }

    private fun updateButtonState(btn: RippleButton?) {
        // Tracking wins over payment, so an order with one tracked shipment and getCanPayOrder()
        // true still shows TRACK. With no tracking and a pay flag that is null or false, the
        // button is hidden.
        if (countTrackingNumbers(orderModel.getItemsList()) > 0) {
            btn?.setVisibility(View.VISIBLE)
            btn?.setButtonText(trackLabel)
            btn?.setButtonLeftRightPadding(45)
        } else if (orderModel.getCanPayOrder() == true) {
            btn?.setVisibility(View.VISIBLE)
            btn?.setButtonText(payLabel)
            btn?.setButtonLeftRightPadding(55)
        } else {
            btn?.setVisibility(View.GONE)
        }
    }

    private fun createImageView(index: Int): WebImageView {
        val imageInfo: ImageInfo = orderModel.getItems()[index]
        imagePath = imageInfo.getImageSource().path
        val imageView = WebImageView(MainActivity.getAppContext())
        imageView.setImageUrl(imagePath)
        // The margins are set on the same params object the view now holds, so no second
        // assignment is needed.
        imageView.layoutParams = LinearLayout.LayoutParams(imageSize, imageSize)
        val params = imageView.layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, 0, imageRightMargin, imageBottomMargin)
        return imageView
    }

    private fun countTrackingNumbers(orders: ArrayList<OrderSection>): Int {
        var items = 0
        // Titles are not checked here, so every entry with a non-empty url counts, across all
        // sections.
        for (section in orders) {
            val list = section.orders as ArrayList<OrderTrackingInfo>
            if (list.size > 0) {
                for (info in list) {
                    if (info.url.length > 0) {
                        items++
                    }
                }
            }
        }
        return items
    }

    private fun notifyPageSelected(link: DynamicPageLinkData?, links: ArrayList<DynamicPageLinkData>) {
        // When this tile has its own link, the first entry in links with the same label goes to
        // the listener, or null if none matches. The analytics event fires either way.
        if (link != null) {
            val labelName = link.label()
            val page = links.firstOrNull { it.label() == labelName }
            linkListener?.showDynamicPage(page, links)
        }
        AnalyticsEvents.selectOrderSummary("placed order tile", orderModel.getOrderId(), null, null)
    }

    /**
     * Any existing payment data seeds the state. The controller is kept in paymentTask so
     * setPaymentResult and onRefresh can reach it, and its results come back to this tile.
     */
    private fun startPayment() {
        val state = PreferencesState()
        if (orderModel.getPaymentData() != null) {
            state.withPayment(orderModel.getPaymentData() as PaymentData)
        }
        val task = PlacedOrderPreferencesController("payOrder", state)
        paymentTask = task
        task.setCallback(this)
    }

    private fun layoutImages(holder: RecyclerView.ViewHolder) {
        // update() fills startIndex and endIndex, and these are passed on as the main and hidden
        // counts.
        val calc = PlusNMoreCounter(imageCount, holder)
        calc.update()
        addImageViews(calc.startIndex, calc.endIndex, holder)
    }

    private fun reorder() {
        // The pluralized line count and a "reorder" intent go to ReorderMessageHandler, which
        // receives the answer to addLinesFromSummaryCopy.
        val linesMsg = AppUtils.pluralizeLines(orderNumber.toString())
        val intent = Intent("reorder")
        ServerRequests.addLinesFromSummaryCopy(orderId, ReorderMessageHandler(this, intent, linesMsg))
    }

    fun canCopy(): Boolean {
        // Returns false while trackingHelper holds no document names, and always false inside an
        // instant app.
        return !trackingHelper.documentNames.isEmpty() && !AppUtils.isInstantApp()
    }

    fun isHighlighted(): Boolean {
        return highlighted
    }

    fun refreshDocuments() {
        // Rebuilds trackingHelper's document data from the current attributes. canCopy and the
        // picker opened by reset both read that same helper.
        trackingHelper.collectOrderDocuments(orderModel.getAttributes(), orderId, null)
    }

    fun refreshCollection() {
        collectionController?.notifyPanelShown()
    }

    fun applyTypefaces(viewHolder: RecyclerView.ViewHolder) {
        // Both views are looked up by key, and a missing map or view is tolerated through the
        // nullable casts.
        val holder = viewHolder as CollectionRowViewHolder
        val titleView = holder.elements.viewMap?.get("pOTitle") as TextView?
        titleView?.typeface = AppUtils.getMediumTypeface()
        val statusView = holder.elements.viewMap?.get("moreDeliveryStatus") as TextView?
        statusView?.typeface = AppUtils.getMediumTypeface()
    }

    fun updateEnabled(newFlag: Boolean) {
        enabled = newFlag
    }

    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
    }

    /**
     * Forwarded to the controller created by startPayment, and dropped if no payment has started.
     */
    fun setPaymentResult(success: Boolean, errorMessage: String) {
        paymentTask?.showError(success, errorMessage)
    }

    override fun onItemSelected(preferencesModel: ItemContainer) {
        // The three item callbacks come from the payment controller. Each one passes this tile to
        // orderModel to add, edit or delete a payment.
        orderModel.addPayment(this, preferencesModel)
    }

    override fun onItemRenamed(preferencesModel: ItemContainer, id: String) {
        orderModel.editPayment(this, preferencesModel, id)
    }

    override fun onItemNoted(preferencesModel: ItemContainer, id: String) {
        orderModel.deletePayment(this, preferencesModel, id)
    }

    override fun setCollectionController(collectionController: CollectionController) {
        this.collectionController = collectionController
    }

    override fun bind(viewHolder: RecyclerView.ViewHolder) {
        val holder = viewHolder as CollectionRowViewHolder
        rootLayout = holder.elements.constraintLayout
        val button = holder.rippleButton
        actionButton = button
        (button as RippleButton).resetPressState()
        val rippleButton = holder.elements.rippleButton as RippleButton
        stretchButton = holder.elements.footerLayout as RippleStretchButton
        updateButtonState(actionButton)

        // The background is chosen again on every bind, so a recycled view cannot keep another
        // tile's highlight.
        if (isHighlighted()) {
            rootLayout?.setBackgroundResource(R.drawable.yellow_rectangular_border)
        } else {
            rootLayout?.setBackgroundResource(R.drawable.collection_card_background_view)
        }

        applyTypefaces(viewHolder)

        val titleView = holder.elements.viewMap?.get("pOTitle") as TextView?
        titleView?.text = orderModel.getTitle()
        val dateView = holder.elements.viewMap?.get("dateOfOrder") as TextView?
        dateView?.text = orderModel.getSubTitle1()
        val statusView = holder.elements.viewMap?.get("moreDeliveryStatus") as TextView?
        statusView?.text = orderModel.getSubTitle2()
        val placedByView = holder.elements.viewMap?.get("placedByName") as TextView?
        placedByView?.text = orderModel.getOrderPlacedByName()

        layoutImages(viewHolder)
    }

    override fun bind() {
        // Acts as the action button tap: the button's current text, set by updateButtonState,
        // decides whether to track or pay.
        val text = actionButton?.button?.text

        if (text == "TRACK") {
            // With exactly one url-bearing entry the browser opens on it directly, and flatMap
            // with first picks that same entry. With several entries the user picks from a chooser
            // instead.
            if (countTrackingNumbers(orderModel.getItemsList()) == 1) {
                val info: OrderTrackingInfo = orderModel.getItemsList()
                    .flatMap { it.orders as ArrayList<OrderTrackingInfo> }
                    .first { it.url.length > 0 }
                val url = info.url
                val number = info.trackingNumber
                val ni = Intent("android.intent.action.VIEW", Uri.parse(url))
                ni.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (hasActivityFor(ni)) {
                    MainActivity.getAppContext().startActivity(ni)
                } else {
                    Toast.makeText(MainActivity.getAppContext(), "Please install a web browser to view tracking information", Toast.LENGTH_SHORT).show()
                }

                AnalyticsEvents.openTrackingNumberLink(number, url, "placed order tile", orderModel.getOrderId(),
                        null, null)
            } else {
                showTrackingChooser(orderModel.getItemsList())
                AnalyticsEvents.launchPopover("placed order tile", "select shipment popover",
                        null)
            }
        } else {
            val payText = actionButton?.button?.text
            // Any other text, including a button that was never bound, does nothing.
            if (payText == payLabel) {
                startPayment()
            }
        }
    }

    /**
     * The reverse transition and the reset task both use 500 ms, so the highlight clears when the
     * fade finishes. The task is posted on the tile's view, so no thread is left behind.
     */
    override fun expand() {
        if (rootLayout != null && isHighlighted()) {
            rootLayout?.setBackgroundResource(R.drawable.collection_row_touch_tansition)
            val drawable = rootLayout?.background
            (drawable as TransitionDrawable).reverseTransition(500)
            rootLayout?.postDelayed(BackgroundResetTask(this), 500L)
        }
    }

    override fun onRowSelected() {
        // A forward 500 ms fade starts from the touch transition drawable. highlighted is set so a
        // later expand can reverse it.
        if (rootLayout != null) {
            rootLayout?.setBackgroundResource(R.drawable.collection_row_touch_tansition)
            val drawable = rootLayout?.background
            (drawable as TransitionDrawable).startTransition(500)
            setHighlighted(true)
            notifyPageSelected(pageLinkData, pageLinks)
        }
    }

    override fun autoScroll(collectionController: CollectionController) {
        // Ignores the controller passed in and only reports the order id to the notifier.
        listener?.showMessage(orderModel.getOrderId())
    }

    override fun onFlagChanged(newFlag: Boolean) {
        updateEnabled(newFlag)
    }

    override fun onRefresh() {
        paymentTask?.refresh()
    }

    /**
     * Logs the order summary selection, then requests a copy of the order's lines.
     */
    override fun refresh() {
        val id = orderId
        AnalyticsEvents.selectOrderSummary("placed order tile", id, null, null)
        reorder()
    }

    override fun reset() {
        // Logs the tap, then opens the document picker for this order.
        AnalyticsEvents.trackHiddenToolTap("hidden tool button", "order documents popover")
        trackingHelper.showDocumentPicker(orderId)
    }

    /**
     * Opens the copy confirmation dialog on every call and always returns true. Yes goes to
     * PlaceOrderClickListener with this tile, and analytics logs both the popover and the long
     * press.
     */
    override fun isEnabled(): Boolean {
        val numLinesMsg = AppUtils.pluralizeLines(orderNumber.toString())
        val builder = AlertDialog.Builder(
            ContextThemeWrapper(MainActivity.getActivity().window.context, R.style.AlertDialog)
        )
        builder.setTitle("Copy " + numLinesMsg + " to current order?")
            .setPositiveButton("Yes", PlaceOrderClickListener(this))
            .setNegativeButton("Cancel", PlacedOrderCancelListener())
            .setOnCancelListener {
                AnalyticsEvents.dismissPopover("background", "placed order options popover")
            }
        val dialog = builder.create()
        AnalyticsEvents.launchPopover("placed order tile", "placed order options popover", "long press")
        dialog.show()
        AnalyticsEvents.longPress("placed order tile")
        return true
    }

    /**
     * Reports the flag set through onFlagChanged, which starts as true.
     */
    override fun isExpanded(): Boolean {
        return enabled
    }

    override fun hasItemsFlag(): Boolean {
        return hasItems
    }

    override fun onTextChanged2(webCCId: String) {
        // Refreshing the card is left to orderModel, with this tile passed along.
        orderModel.refreshCard(this, webCCId)
    }

    override fun onDetach() {}

    override fun setPosition(index: Int?): Int? {
        // Returns its argument unchanged, null included.
        return index
    }

    override fun isSelectable(): Boolean {
        return true
    }

    override fun isExpandable(): Boolean {
        return false
    }

    // Static access for the dialog, timer and request helpers of this tile.
    companion object {
        @JvmStatic
        fun openTracking(tile: PlacedOrderTile, url: String) {
            tile.openTrackingUrl(url)
        }

        @JvmStatic
        fun getStretchButton(tile: PlacedOrderTile): RippleStretchButton? {
            return tile.stretchButton
        }

        @JvmStatic
        fun getOrderNumber(tile: PlacedOrderTile): Int {
            return tile.orderNumber
        }

        @JvmStatic
        fun getOrderId(tile: PlacedOrderTile): String {
            return tile.orderId
        }

        @JvmStatic
        fun getOrderModel(tile: PlacedOrderTile): OrderPaymentController {
            return tile.orderModel
        }

        @JvmStatic
        fun getRootLayout(tile: PlacedOrderTile): ConstraintLayout? {
            return tile.rootLayout
        }

        @JvmStatic
        fun runReorder(tile: PlacedOrderTile) {
            tile.reorder()
        }
    }
}
