/*
 * Builds and runs an order-detail panel: each getContentView call rebuilds the list of delivery
 * groups, tracking links, line rows, preference rows and a footer cell, then recreates the toolset
 * bar, reattaches the purchase-order header and fills the totals. Totals are written twice, into
 * the pinned footerLayout and into footerCell, the last list row, and updateFooterVisibility picks
 * which one shows. Tool taps start the reorder, pay, documents or change-order flows, which mostly
 * issue ServerRequests calls with handler objects holding this page. Drag and scroll callbacks
 * move the pinned footer in step with the toolset, using the height that buildTools stores in
 * AppUtils.defaultMinSize. Payment-preference callbacks find the matching PaymentValue and send a
 * payment action.
 */
package app.orderdetail

import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvents
import app.client.ContentConfig
import app.client.MorePageCallbacks
import app.client.PlacedOrderPreferencesController
import app.collection2.PopoverDragHelper
import app.collection2.OrderListActions
import app.collection2.PopoverHost
import app.collection2.TopSpacingDecoration
import app.collections3.ViewHolderBinder
import app.container.PageContainerListener
import app.container.PanelController
import app.dynamicpanel.PageData
import app.navigation.PageState
import app.navigation.RibbonController
import app.network.ServerRequests
import app.order.PaymentAction
import app.order.model.InvoiceTotals
import app.order.model.OrderDetail
import app.ui.AppUtils
import checkout.ItemContainer
import checkout.PaymentData
import checkout.PaymentValue
import checkout.PreferencesState
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.CollectionsSwipeToRefresh
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController
import com.drabetia.drabetia_carr_app.architecture.Toolset.ContactUsPopover
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolPriority
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolType
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetController
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetItem
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetListener
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetListenerDefaults
import broadcast.BroadcastSender
import java.util.Locale
import kotlin.jvm.internal.Ref
import model.TrackingNumber

class OrderDetailPage(model: OrderDetail) : PanelController(), PopoverHost, MorePageCallbacks, OrderDetailCallback, ToolsetListener {
    /**
     * Wraps the passed OrderDetail. Its total field is the first argument of most server requests,
     * analytics calls and the document picker on this page.
     */
    internal var orderModel = OrderDetailModel(model)
    /**
     * Inflated once with no parent. Every view looked up by id comes from here, and getContentView
     * returns it.
     */
    private var rootView2: View? = MainActivity.getActivity().getLayoutInflater().inflate(R.layout.order_detail_page, null)
    /**
     * Stays null until getContentView calls setContentView, so getScrollableView returns null
     * before the first build.
     */
    private var rootView: View? = null

    /**
     * Replaced with a new CollectionController on every buildItems call.
     */
    private var morePage: CollectionController? = null
    internal var poHeader: OrderDetailPageView? = null
    /** The header view last given to the container listener. */
    private var attachedPoHeader: View? = null
    private var detailHelper = OrderDocuments()
    /**
     * Set by startPayment. setScrollPosition refreshes it only once a payment flow has begun.
     */
    internal var payRequest: PlacedOrderPreferencesController? = null
    private var listener: PageContainerListener? = null
    /**
     * buildTools adds the top spacing decoration only while this is false.
     */
    internal var ready: Boolean = false
    /**
     * Recreated by each buildTools call. onDragStateChanged dereferences it with !!, so
     * getContentView must have run before drag callbacks arrive.
     */
    private var toolset: ToolsetController? = null

    /**
     * Pinned footer inside rootView2. Its vertical translation is driven by setOrderCount and
     * onDragStateChanged.
     */
    private var footerLayout: ConstraintLayout? = null
    /**
     * Inflated once and appended as the final list row on every rebuild. bindTotals fills it with
     * the same values as footerLayout.
     */
    private var footerCell: View? = null
    /**
     * Resource dimension in pixels. It serves both as the height of footerCell and as the largest
     * downward translation of footerLayout.
     */
    private var footerExpandedHeight: Float? = null
    /**
     * Cleared and refilled by buildTools, so it only holds the tools from the latest build.
     */
    val tools: ArrayList<ToolsetItem> = ArrayList()

    private var recyclerView: RecyclerView = rootView2!!.findViewById<View>(R.id.collection_recycler_view) as RecyclerView

    var pageData: PageData? = model

    /**
     * Runs before any getContentView call: footerCell and the expanded height must exist here
     * because buildItems, bindTotals and updateFooterVisibility all dereference them with !!.
     */
    init {
        footerLayout = rootView2!!.findViewById<View>(R.id.order_detail_footer) as ConstraintLayout
        footerCell = MainActivity.getActivity().getLayoutInflater().inflate(R.layout.order_detail_footer_cell, null)
        footerExpandedHeight = MainActivity.getActivity().getResources().getDimension(R.dimen.footer_expanded_height)
        // Documents are collected once at construction; the documents tool later only shows the
        // picker for them.
        detailHelper.collectOrderDocuments(orderModel.lineItems, orderModel.total, orderModel.lineSeqMap)
        (MainActivity.getActivity() as MainActivity).getRibbon().setPageState(PageState.ORDERDETAIL)
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER)
    }

    /**
     * Builds the rows in a fixed order: for each delivery group, a header holding its carrier rows
     * followed by its line rows; then a full-width divider; then one row per attribute group; then
     * footerCell. Each call builds a fresh list and controller.
     */
    private fun buildItems() {
        val items = ArrayList<OrderListActions>()

        for (i in orderModel.deliveryAttributes.indices) {
            val deliveryView = MainActivity.getActivity().getLayoutInflater().inflate(R.layout.order_detail_delivery_group_header, null) as LinearLayout
            val title = deliveryView.findViewById<View>(R.id.order_detail_delivery_group_title) as TextView
            // With exactly one delivery group the order number is the title. With two or more,
            // each group shows its own title.
            title.setText(if (orderModel.deliveryAttributes.size == 1) orderModel.orderNumber else orderModel.deliveryAttributes!!.get(i).title)
            for (j in orderModel.deliveryAttributes!!.get(i).carrierTrackers.indices) {
                val carrierView = MainActivity.getActivity().getLayoutInflater().inflate(R.layout.order_detail_delivery_group_carrier_row, null)
                val carrier = carrierView.findViewById<View>(R.id.order_detail_delivery_group_carrier_name) as TextView
                // The trailing space keeps the carrier name apart from the tracking text shown
                // next to it.
                carrier.setText(orderModel.deliveryAttributes!!.get(i).carrierTrackers!!.get(j).carrierName + " ")
                carrier.setOnClickListener(TrackingClickListener(orderModel.deliveryAttributes!!.get(i).carrierTrackers!!.get(j), this))
                val tracking = carrierView.findViewById<View>(R.id.order_detail_delivery_group_carrier_tracking_info) as TextView
                // LinkMovementMethod is needed for the ClickableSpans from buildTrackingText to
                // receive taps.
                tracking.setMovementMethod(LinkMovementMethod.getInstance())
                val trackingText = buildTrackingText(orderModel.deliveryAttributes!!.get(i).carrierTrackers!!.get(j).trackingNumbers)
                tracking.setText(trackingText)
                // The carrier name turns link blue only when at least one of its tracking numbers
                // has a URL and so received a clickable span.
                if (trackingText.getSpans(0, trackingText.length, ClickableSpan::class.java).size != 0)
                    carrier.setTextColor(MainActivity.getAppContext().getColor(R.color.link_blue))
                deliveryView.addView(carrierView)
            }
            // The header is wrapped only after all of its carrier rows have been appended to it.
            items.add(ViewHolderBinder(deliveryView, null))
            for (k in orderModel.deliveryAttributes!!.get(i).detailRows.indices) {
                // The listener is captured at build time; if setPageContainerListener has not yet
                // been called, these rows get null.
                items.add(OrderDetailLinePresenter(orderModel.deliveryAttributes!!.get(i).detailRows!!.get(k), this.listener))
            }
        }

        val divider = MainActivity.getActivity().getLayoutInflater().inflate(R.layout.order_detail_divider_line, null)
        val width = AppUtils.screenWidth.toInt()
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for the height, while the width is the full
        // screen width.
        val params = ConstraintLayout.LayoutParams(width, -2)
        divider.setLayoutParams(params)
        items.add(ViewHolderBinder(divider, null))
        for (i in orderModel.attributeGroups.indices) {
            val preferenceView = MainActivity.getActivity().getLayoutInflater().inflate(R.layout.order_detail_preference, null)
            val name = preferenceView.findViewById<View>(R.id.order_detail_preference_name) as TextView
            name.setText(orderModel.attributeGroups[i].label)
            val value = preferenceView.findViewById<View>(R.id.order_detail_preference_value) as TextView
            // Each value of the group goes on its own line. For example, "A" and "B" become
            // "A\nB".
            value.setText(orderModel.attributeGroups[i].values!!.joinToString("\n"))
            items.add(ViewHolderBinder(preferenceView, null))
        }
        items.add(ViewHolderBinder(footerCell!!, null))

        val collectionLayout = rootView2!!.findViewById<ConstraintLayout>(R.id.order_detail_recycler_view)

        morePage = CollectionController(items, collectionLayout, this)
        morePage!!.setupRecyclerView()
        // Add bottom padding when the content is shorter than the screen
        morePage?.recyclerView?.post {
            val collectionView = morePage?.recyclerView
            if (collectionView != null) {
                val height = collectionView.computeVerticalScrollRange()
                val pageHeight = AppUtils.getScreenHeight()
                if (height <= pageHeight) {
                    // Example: a scroll range of 1500, a screen height of 2000 and a button height
                    // of 150 give a bottom padding of 650.
                    val padding = pageHeight - height + RibbonController.buttonHeight
                    morePage?.recyclerView?.setPadding(0, 0, 0, padding)
                } else {
                    // Resets the padding because a rebuild may follow one that had added padding.
                    morePage?.recyclerView?.setPadding(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * Sets both the start and end offsets of the swipe-refresh progress indicator to 0.
     */
    private fun stopRefreshing() {
        val swipeRefresh = rootView2!!.findViewById<View>(R.id.swipe_refresh) as CollectionsSwipeToRefresh
        swipeRefresh.setProgressViewOffset(true, 0, 0)
    }

    /**
     * Reorder and Change Order are always added. Pay is added only when paymentInfo allows paying,
     * and Documents only when there are line items. The fifth argument gives their order, 0 to 3.
     */
    private fun buildTools() {
        tools.clear()
        tools.add(ToolsetItem(ToolType.reorder, "Reorder", "reorderTool", ToolPriority.primary, 0, null))
        val paymentInfo = orderModel.paymentInfo
        if (paymentInfo != null && paymentInfo!!.canPayOrder) {
            tools.add(ToolsetItem(ToolType.pay, "Pay", "payTool", ToolPriority.primary, 1, null))
        }
        if (orderModel.lineItems.size > 0) {
            tools.add(ToolsetItem(ToolType.documents, "Documents", "documentsTool", ToolPriority.primary, 2, null))
        }
        tools.add(ToolsetItem(ToolType.changeOrder, "Change Order", "changeOrderTool", ToolPriority.primary, 3, null))
        (toolset?.container?.parent as? ViewGroup)?.removeView(toolset?.container)
        toolset = ToolsetController(tools, this, 0)
        val toolControllerView = toolset!!.container

        val root = rootView2 as ViewGroup
        // Inserted at index 0 and then brought to the front, so the bar draws above the list.
        root.addView(toolControllerView, 0)
        toolControllerView.bringToFront()
        toolControllerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val measuredHeight = toolControllerView.getMeasuredHeight()
        // The measured height is stored in shared state. setOrderCount and onDragStateChanged read
        // it as the distance the toolset can travel.
        AppUtils.defaultMinSize = measuredHeight * 1.0f
        if (!ready) {
            recyclerView.addItemDecoration(TopSpacingDecoration(AppUtils.defaultMinSize.toInt()))
        }
    }

    /**
     * Copies every value into both footerLayout and footerCell. A total that is non-empty and not
     * "0.00" shows the subtotal block, where each subtotal hides along with its label when it is
     * empty or exactly "0.00". Otherwise the applicable-charges message shows instead.
     */
    private fun bindTotals(statusInfo: InvoiceTotals) {
        // Removes every "$" and then puts one after each space. For example, "Total $12.50"
        // becomes "Total 12.50" and then "Total $12.50", while "$0.00" becomes "0.00".
        var total = statusInfo.totalAmountText.replace("$", "").replace(" ", " \$")
        if (total.length > 0 && !total.equals("0.00")) {
            footerLayout!!.findViewById<TextView>(R.id.applicable_message_view).setVisibility(View.GONE)
            footerCell!!.findViewById<TextView>(R.id.applicable_message_view).setVisibility(View.GONE)
            footerLayout!!.findViewById<ConstraintLayout>(R.id.order_detail_footer_cell_subtotals).setVisibility(View.VISIBLE)
            footerCell!!.findViewById<ConstraintLayout>(R.id.order_detail_footer_cell_subtotals).setVisibility(View.VISIBLE)
            var items = statusInfo.totalMerchandiseAmount
            if (items.length > 0 && !items.equals("0.00")) {
                footerLayout!!.findViewById<TextView>(R.id.merch_total_view).setText(items)
                footerCell!!.findViewById<TextView>(R.id.merch_total_view).setText(items)
            } else {
                footerLayout!!.findViewById<TextView>(R.id.merch_label_view).setVisibility(View.GONE)
                footerCell!!.findViewById<TextView>(R.id.merch_label_view).setVisibility(View.GONE)
                footerLayout!!.findViewById<TextView>(R.id.merch_total_view).setVisibility(View.GONE)
                footerCell!!.findViewById<TextView>(R.id.merch_total_view).setVisibility(View.GONE)
            }
            items = statusInfo.shippingAmount
            if (items.length > 0 && !items.equals("0.00")) {
                footerLayout!!.findViewById<TextView>(R.id.shipping_total_view).setText(items)
                footerCell!!.findViewById<TextView>(R.id.shipping_total_view).setText(items)
            } else {
                footerLayout!!.findViewById<TextView>(R.id.shipping_label_view).setVisibility(View.GONE)
                footerCell!!.findViewById<TextView>(R.id.shipping_label_view).setVisibility(View.GONE)
                footerLayout!!.findViewById<TextView>(R.id.shipping_total_view).setVisibility(View.GONE)
                footerCell!!.findViewById<TextView>(R.id.shipping_total_view).setVisibility(View.GONE)
            }
            items = statusInfo.taxAmount
            if (items.length > 0 && !items.equals("0.00")) {
                footerLayout!!.findViewById<TextView>(R.id.tax_total_view).setText(items)
                footerCell!!.findViewById<TextView>(R.id.tax_total_view).setText(items)
            } else {
                footerLayout!!.findViewById<TextView>(R.id.tax_label_view).setVisibility(View.GONE)
                footerCell!!.findViewById<TextView>(R.id.tax_label_view).setVisibility(View.GONE)
                footerLayout!!.findViewById<TextView>(R.id.tax_total_view).setVisibility(View.GONE)
                footerCell!!.findViewById<TextView>(R.id.tax_total_view).setVisibility(View.GONE)
            }
        } else {
            footerLayout!!.findViewById<TextView>(R.id.applicable_message_view).setVisibility(View.VISIBLE)
            footerCell!!.findViewById<TextView>(R.id.applicable_message_view).setVisibility(View.VISIBLE)
            footerLayout!!.findViewById<ConstraintLayout>(R.id.order_detail_footer_cell_subtotals).setVisibility(View.GONE)
            footerCell!!.findViewById<ConstraintLayout>(R.id.order_detail_footer_cell_subtotals).setVisibility(View.GONE)
            var items = statusInfo.addedCharges
            if (items.length <= 0) {
                // Fallback message used when the server sends no addedCharges text.
                items = "Applicable shipping and tax will be added."
            }
            footerLayout!!.findViewById<TextView>(R.id.applicable_message_view).setText(items)
            footerCell!!.findViewById<TextView>(R.id.applicable_message_view).setText(items)
            // For example, a merchandise amount of "45.00" gives "Merchandise: $45.00". An empty
            // or "0.00" amount leaves the total line blank.
            total = "Merchandise: $" + statusInfo.totalMerchandiseAmount
            if (!(statusInfo.totalMerchandiseAmount.length > 0 && !statusInfo.totalMerchandiseAmount.equals("0.00"))) {
                total = ""
            }
        }
        val number = total
        footerLayout!!.findViewById<TextView>(R.id.order_detail_footer_cell_total).setText(number)
        footerCell!!.findViewById<TextView>(R.id.order_detail_footer_cell_total).setText(number)
    }


    private fun openChangeOrderPopover() {
        val popover = ContactUsPopover()
        // The same text serves as both arguments of the contact dialog.
        popover.showContactDialog("Change Order " + orderModel.pageTitle, "Change Order " + orderModel.pageTitle, "change order popover", null)
    }

    private fun openDocumentsPopover() {
        // The picker is shown from the UI thread even when this is called from elsewhere.
        MainActivity.getActivity().runOnUiThread {
            showOrderDocuments(this)
        }
    }

    /**
     * Joins the numbers, adding ", " after each entry except one equal to the last, so ["A", "B"]
     * gives "A, B" and an empty list gives an empty builder. An entry with a non-empty URL gets a
     * TrackingNumberSpan over its text and its separator.
     */
    private fun buildTrackingText(carrierTrackers: ArrayList<TrackingNumber>): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        for (i in carrierTrackers.indices) {
            var spannable: SpannableString
            spannable =
                if (carrierTrackers?.get(i)?.equals(carrierTrackers.last()) == false) {
                    SpannableString(carrierTrackers?.get(i)?.number + ", ")
                } else {
                    SpannableString(carrierTrackers?.get(i)?.number)
                }
            // A null URL counts as length 0, so that number stays plain text.
            if (carrierTrackers?.get(i)?.url?.length ?: 0 > 0) {
                spannable.setSpan(TrackingNumberSpan(this, carrierTrackers?.get(i)), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            builder.append(spannable)
        }
        return builder
    }

    private fun updateFooterVisibility() {
        // When the orientation value is not 1 on a non-tablet, the in-list footerCell shows and
        // the pinned footer hides. Otherwise the pinned footer shows and footerCell is INVISIBLE,
        // so the list still reserves its space.
        if (AppUtils.getOrientation() != 1 && !AppUtils.isTablet()) {
            footerLayout!!.setVisibility(View.GONE)
            footerCell!!.setVisibility(View.VISIBLE)
        } else {
            footerLayout!!.setVisibility(View.VISIBLE)
            footerCell!!.setVisibility(View.INVISIBLE)
        }
        // footerCell is always resized to the full screen width and the expanded footer height,
        // whichever footer is showing.
        val expandedCellParams = ConstraintLayout.LayoutParams(AppUtils.screenWidth.toInt(), footerExpandedHeight!!.toInt())
        footerCell!!.setLayoutParams(expandedCellParams)
    }

    internal fun sendTrackLinkBroadcast(trackLink: TrackingNumber) {
        // The tapped number's URL travels as the "trackLinkUrl" extra of this action.
        val intent = Intent("track link clicked")
        intent.putExtra("trackLinkUrl", trackLink.url)
        BroadcastSender.getInstance(MainActivity.getActivity().getApplicationContext()).sendBroadcast(intent)
    }

    private fun openPayment() {
        // Payment setup runs on the UI thread, because it builds a preferences controller.
        MainActivity.getActivity().runOnUiThread {
            startPayment(this)
        }
    }

    internal fun loadPayments() {
        // Reached through the companion's onPaymentRefresh; OrderDetailHandler receives the
        // response for this page.
        ServerRequests.fetchOrderDetail(orderModel.total, OrderDetailHandler(this))
    }

    private fun sendReorder() {
        // The lowercased order status is handed to AddToOrderHandler together with the "reorder"
        // intent.
        val addedToOrderMsg = (orderModel.orderStatus as String).lowercase(Locale.getDefault())
        val intent = Intent("reorder")
        MainActivity.getActivity().runOnUiThread {
            addReorderToOrder(this, intent, addedToOrderMsg)
        }
    }

    private fun buildPoHeader() {
        // getContentView runs again (after paying, and as the page is shown): the header built
        // before leaves the title, so it shows one.
        (attachedPoHeader?.parent as? ViewGroup)?.removeView(attachedPoHeader)
        // A fresh header view is inflated on every call, and the previous one is removed above.
        val poHeaderView = MainActivity.getActivity().getLayoutInflater().inflate(R.layout.order_detail_po_header, null) as RelativeLayout
        poHeader = OrderDetailPageView(
            orderModel.pageTitle,
            orderModel.orderDate,
            rootView2 as View,
            poHeaderView
        )

        poHeader!!.init()
        poHeader?.setCallback(this)
        // With no container listener set, the header is built but not attached, though it is still
        // recorded for removal next time.
        listener?.attachView(poHeaderView)
        attachedPoHeader = poHeaderView
    }

    override fun onOrderNumber(newPurchaseOrder: String) {
        // The request and the analytics event both go out right away; UpdatePoHandler gets the new
        // number to apply once the response arrives.
        ServerRequests.changePurchaseOrder(orderModel.total, newPurchaseOrder, orderModel.pageTitle, UpdatePoHandler(this, newPurchaseOrder))
        AnalyticsEvents.changePurchaseOrder(orderModel.total, orderModel.pageTitle, newPurchaseOrder)
    }

    /**
     * At the top of the list the footer is fully shown. When the toolset is only partly hidden,
     * the footer snaps to the nearer end: with defaultMinSize 120, a translation of -50 (past -60)
     * shows it, while -80 pushes it down by footerExpandedHeight. A toolset fully shown or fully
     * hidden leaves the footer as it is.
     */
    override fun onDragStateChanged(b: Boolean?) {
        val sticky = morePage?.collectionIsAtTop()
        PopoverDragHelper.applyDragRelease(this, sticky)
        if (sticky == true) {
            footerLayout!!.setTranslationY(0.0f)
        } else if (toolset!!.container.getTranslationY() < 0 && toolset!!.container.getTranslationY() > -AppUtils.defaultMinSize) {
            if (toolset!!.container.getTranslationY() > -AppUtils.defaultMinSize / 2) {
                footerLayout!!.setTranslationY(0.0f)
            } else {
                footerLayout!!.setTranslationY(footerExpandedHeight!!)
            }
        }
    }

    override fun onToolSelected(tool: ToolsetItem) {
        when (tool.type) {
            ToolType.pay -> {
                openPayment()
                AnalyticsEvents.openPaymentMethod("toolset", orderModel.total)
            }

            ToolType.documents -> {
                openDocumentsPopover()
                AnalyticsEvents.trackPopoverOpened("toolset", "order documents popover")
            }

            ToolType.reorder -> {
                sendReorder()
                // An empty deliveryAttributes gives empty part and quantity lists and a product
                // count of 0.
                val partNums =
                    orderModel.deliveryAttributes.map { deliveryAttr ->
                        deliveryAttr.detailRows.map { row -> row.partNumber }
                    }.flatten().joinToString(", ")
                val quantityAmounts =
                    orderModel.deliveryAttributes.map { deliveryAttr ->
                        deliveryAttr.detailRows.map { row -> row.quantity }
                    }.flatten().joinToString(", ")
                // The first line attribute's orderId, or an empty string when there are none.
                val poNumber = orderModel.lineAttributes.firstOrNull()?.orderId ?: ""
                val orderAmount = orderModel.orderRef.toFloat()
                // Counts the rows across all groups: groups with 3 rows and 1 row give 4.
                val productCount = orderModel.deliveryAttributes.map { it.detailRows.count() }.sum()
                AnalyticsEvents.addToOrder(
                    "toolset", partNums, quantityAmounts, poNumber,
                    null, "reorder", "placed order", null, productCount, orderAmount, null
                )
            }

            ToolType.changeOrder -> {
                openChangeOrderPopover()
                AnalyticsEvents.trackPopoverOpened("toolset", "change order popover")
            }

            else -> {
            }
        }
    }

    /**
     * Each call rebuilds the list, refresh offsets, toolset, header and footer visibility. Totals
     * are rebound only when statusInfo is non-null; otherwise the footers keep whatever they
     * showed before.
     */
    override fun getContentView(): View? {
        buildItems()
        stopRefreshing()
        buildTools()
        buildPoHeader()
        updateFooterVisibility()
        val statusInfo = orderModel.statusInfo
        if (statusInfo != null) {
            bindTotals(statusInfo)
        }
        // Records rootView2 so that getScrollableView returns it.
        setContentView(rootView2)
        return rootView2
    }

    override fun getScrollableView(): View? {
        return rootView
    }

    override fun setScrollEnabled(isEnabled: Boolean) {
    }

    /**
     * The x and y arguments are ignored. The call rebuilds the list and the footer visibility, and
     * refreshes the payment controller if one exists.
     */
    override fun setScrollPosition(x: Int, y: Int) {
        buildItems()
        updateFooterVisibility()
        if (payRequest != null) {
            payRequest!!.refresh()
        }
    }


    override fun refresh() {
        // Resets the ribbon state on every refresh, as init does, so the page state is restored
        // whenever this page is refreshed.
        morePage?.refreshPendingPosition()
        (MainActivity.getActivity() as MainActivity).getRibbon().setPageState(PageState.ORDERDETAIL)
    }

    override fun onEnter() {
    }

    override fun onExit() {
    }

    override fun onFlagChanged(flag: Boolean) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    fun onVisibilityChanged(isVisible: Boolean) {
    }

    override fun scrollToTop() {
        // Uses the view found at construction, not the list inside morePage.
        recyclerView.smoothScrollToPosition(0)
    }

    /**
     * buildItems and buildPoHeader read this listener, so it must be set before getContentView for
     * rows and the header to receive it.
     */
    override fun setPageContainerListener(listener: PageContainerListener?) {
        this.listener = listener
    }

    /**
     * Picks the first PaymentValue whose selected is true, or null if none is. With overrides
     * enabled, the current order is fetched first and the selection passes to its handler;
     * otherwise the payment is added directly.
     */
    override fun onItemSelected(preferencesModel: ItemContainer) {
        var selectedPayment: PaymentValue? = null
        val items = preferencesModel.items
        var index = 0
        while (index < items.size) {
            if (items.get(index) is PaymentValue && (items.get(index) as PaymentValue).selected != null && (items.get(index) as PaymentValue).selected!!) {
                selectedPayment = items.get(index) as PaymentValue
                break
            }
            ++index
        }
        if (ContentConfig.helper.isOverridesEnabled()) {
            // The Ref wraps the chosen payment, which may be null, for BraviVexLoadHandler.
            val paymentRef = Ref.ObjectRef<PaymentValue>()
            paymentRef.element = selectedPayment
            ServerRequests.fetchCurrentOrder(BraviVexLoadHandler(paymentRef, this))
        } else {
            ServerRequests.updatePaymentAction(orderModel.total, selectedPayment, PaymentAction.ADD_PAYMENT, AddPaymentHandler2(this))
        }
    }

    /**
     * Finds the first PaymentValue whose id equals itemID and sends an edit. With no match, the
     * request is still sent with null.
     */
    override fun onItemRenamed(preferencesModel: ItemContainer, itemID: String) {
        var paymentValue: PaymentValue? = null
        val items = preferencesModel.items
        var index = 0
        while (index < items.size) {
            if (items.get(index) is PaymentValue && (items.get(index) as PaymentValue).id == itemID) {
                paymentValue = items.get(index) as PaymentValue
                break
            }
            ++index
        }
        ServerRequests.updatePaymentAction(orderModel.total, paymentValue, PaymentAction.EDIT_PAYMENT, EditPaymentHandler(this))
    }

    /**
     * Uses the same id lookup as onItemRenamed, but sends a delete action, whose handler does not
     * receive this page.
     */
    override fun onItemNoted(preferencesModel: ItemContainer, itemID: String) {
        var paymentValue: PaymentValue? = null
        val items = preferencesModel.items
        var index = 0
        while (index < items.size) {
            if (items.get(index) is PaymentValue && (items.get(index) as PaymentValue).id == itemID) {
                paymentValue = items.get(index) as PaymentValue
                break
            }
            ++index
        }
        ServerRequests.updatePaymentAction(orderModel.total, paymentValue, PaymentAction.DELETE_PAYMENT, DeletePaymentHandler())
    }

    /**
     * Scales the scroll distance into footer travel, scrolled × footerExpandedHeight /
     * defaultMinSize. With 30, 200 and 100, the footer moves 60, and its translation is kept
     * within 0 to footerExpandedHeight.
     */
    override fun setOrderCount(scrolledDistance: Int) {
        PopoverDragHelper.applyDragOffset(this, scrolledDistance)
        val targetDistance = scrolledDistance * footerExpandedHeight!! / AppUtils.defaultMinSize
        if (targetDistance > 0.0f) {
            footerLayout!!.setTranslationY((footerLayout!!.getTranslationY() + targetDistance).coerceAtMost(footerExpandedHeight!!))
        } else {
            footerLayout!!.setTranslationY((footerLayout!!.getTranslationY() + targetDistance).coerceAtLeast(0.0f))
        }
    }

    override fun onTextChanged2(webCCId: String) {
        // Pays the order with the given card id; PriceInfo holds this page to handle the result.
        ServerRequests.payOrder(orderModel.total, webCCId, PriceInfo(this))
    }

    override fun getToolset(): ToolsetController? {
        return toolset
    }

    fun setToolset(toolset: ToolsetController?) {
        this.toolset = toolset
    }

    override fun onTextChanged(string: String?) {
        // Passes the text change to the shared toolset defaults.
        ToolsetListenerDefaults.onTextChanged(this, string)
    }

    fun setContentView(contentView: View?) {
        this.rootView = contentView
    }

    /**
     * Static accessors let the handler classes reach the page's internal state and actions from
     * Kotlin or Java.
     */
    companion object {
        @JvmStatic fun getPayRequest(page: OrderDetailPage) = page.payRequest
        @JvmStatic fun getOrderModel(page: OrderDetailPage) = page.orderModel
        @JvmStatic fun getPoHeader(page: OrderDetailPage) = page.poHeader
        @JvmStatic fun onPaymentRefresh(page: OrderDetailPage) = page.loadPayments()
        @JvmStatic fun onTrackLinkClicked(page: OrderDetailPage, trackingNumber: TrackingNumber) = page.sendTrackLinkBroadcast(trackingNumber)

        private fun showOrderDocuments(orderDetailPage: OrderDetailPage) {
            // Opens the picker for the documents collected in init.
            orderDetailPage.detailHelper.showDocumentPicker(orderDetailPage.orderModel.total)
        }

        /**
         * The card list is added only when paymentInfo exists. The controller is kept on the page
         * so that setScrollPosition refreshes it, and its callback is this page, which receives
         * onItemSelected, onItemRenamed and onItemNoted.
         */
        private fun startPayment(orderDetailPage: OrderDetailPage) {
            val preferencesData = PreferencesState()
            if (orderDetailPage.orderModel.paymentInfo != null) {
                val paymentData = PaymentData()
                val info = orderDetailPage.orderModel.paymentInfo
                paymentData.setCreditCardList(info!!.creditCards, orderDetailPage.orderModel.pageTitle)
                preferencesData.withPayment(paymentData)
            }
            val payRequest = PlacedOrderPreferencesController("payOrder", preferencesData)
            orderDetailPage.payRequest = payRequest
            orderDetailPage.payRequest!!.setCallback(orderDetailPage)
        }

        private fun addReorderToOrder(orderDetailPage: OrderDetailPage, intent: Intent, addedToOrderMsg: String) {
            // Copies the lines of this order; AddToOrderHandler gets the intent and the status
            // message for the result.
            ServerRequests.addLinesFromSummaryCopy(orderDetailPage.orderModel.total, AddToOrderHandler(orderDetailPage, intent, addedToOrderMsg))
        }
    }
}
