/*
 * Drives one saved-order tile in a collection list: it fills a recycled row view from a
 * ProductDetails model and turns taps, long presses and hidden-button actions into server requests
 * and UI changes. Requests for combining, deleting, placing or opening an order go out through
 * ServerRequests with a handler object built around this row. Those handlers reach back into the
 * row through the companion's static wrappers and the public getters. The views captured in
 * bind(viewHolder) are shared by all of these paths, so that bind must run before any of them. The
 * swipedOpen flag records whether the place-order panel is showing, and bind() and the touch
 * blocker read it to decide between opening and placing. The companion's projectionId and
 * updateSeq hold the ids of whichever row last opened its saved-order page.
 */
package app.collection2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import broadcast.BroadcastSender

import app.analytics.AnalyticsEvents
import app.api.parsers.ProductDetails
import app.client.MorePageView
import app.client.TapFeedback
import app.client.TapFeedbackKt
import app.client.Tally
import app.container.PageContainerListener
import app.dynamicpanel.ImageInfo
import app.network.ServerRequests
import app.order.ui.SavedOrderPage
import app.order2.OrderData
import app.ui.AppUtils
import app.ui.SavedOrderStoreKt

import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.Views.WebImageView
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel

import org.json.JSONObject

import kotlin.concurrent.thread

/**
 * The row keeps the model, controllers and position it was built with; its view fields stay null
 * until bind(viewHolder) runs.
 */
class SavedOrderRow(
    orderModel: ProductDetails,
    private var panelController: PageContainerListener?,
    private val collectionController: CollectionController,
    private val rowPosition: Int
) : CollectionItem {

    /**
     * Holds the model for the row's whole life, since every request and analytics call reads its
     * imageUrl, url or count.
     */
    private var savedOrderModel: ProductDetails = orderModel
    /**
     * The item count is taken once at construction, so it does not follow later changes to the
     * model's item list.
     */
    private val orderCount: Int
    private val imageSize: Int
    private val imageMarginRight: Int
    private val imageMarginBottom: Int
    /**
     * Overwritten by each createOrderImageView call, so after a bind it holds the path of the last
     * image added.
     */
    private var imageUrl = ""
    private var cardForeground: ConstraintLayout? = null
    private var cardBackground: ConstraintLayout? = null
    private var leftActionButton: RippleButton? = null
    private var rightActionButton: RippleStretchButton? = null
    private var hiddenLeftButton: RippleStretchButton? = null
    private var hiddenRightButton: RippleStretchButton? = null
    private val buttonWidth: Int
    /**
     * True while the place-order panel is open; bind() and the touch blocker check it to choose
     * between opening and placing.
     */
    private var swipedOpen = false
    /**
     * Set only through setPosition and read only through the companion's getSelectedIndex.
     */
    private var selectedIndex: Int? = null
    /**
     * Only ever set here in this class, so isExpanded() returns true.
     */
    private var swipeEnabled = true

    /**
     * Pixel sizes are worked out once from dp, so each image and button binding reuses the same
     * values.
     */
    init {
        this.orderCount = orderModel.items.size
        this.imageSize = AppUtils.dpToPx(40f)
        this.imageMarginRight = AppUtils.dpToPx(15f)
        this.imageMarginBottom = AppUtils.dpToPx(7f)
        this.buttonWidth = AppUtils.dpToPx(120f)
    }

    override fun isExpandable(): Boolean {
        return false
    }

    override fun refresh() {
        // Refreshing this row means combining the saved order into the current one, by the same
        // path as a tile combine.
        combineWithCurrentOrder()
    }

    override fun reset() {
        // The delete request is asynchronous, so the analytics event below is logged when the
        // request goes out, not when it succeeds.
        deleteSavedOrder()
        //if called from hidden tool button
        AnalyticsEvents.confirmDeleteOrder("hidden tool button", savedOrderModel.imageUrl)
    }

    override fun onRowSelected() {
        // A row that has never been bound has no card; the tap is then ignored, with no analytics
        // and no navigation.
        if (cardForeground != null) {
            cardForeground!!.setBackgroundResource(R.drawable.collection_row_touch_tansition)
            val transition = cardForeground!!.background as TransitionDrawable
            transition.startTransition(300)
            AnalyticsEvents.selectSavedOrder(savedOrderModel.imageUrl, "saved order tile", rowPosition)
            // A manual tap opens the page without the automatic transition flag.
            openSavedOrderPanel(false)
        }
    }

    override fun bind() {
        // Acts as a toggle: the first call shows the place-order panel, and a call while it is
        // open sends the place request.
        if (swipedOpen) {
            requestCloseOrder()
        } else {
            startSwipeOpen()
        }
    }

    override fun bind(viewHolder: RecyclerView.ViewHolder) {

        // Only CollectionRowViewHolder is accepted; any other holder type throws
        // ClassCastException here.
        val holder = viewHolder as CollectionRowViewHolder
        cardForeground = holder.elements.constraintLayout
        cardBackground = holder.elements.collectionLayout
        // A reused holder may come from a row that slid away (PopoverAnimationListener hid it):
        // it shows again, its card in place.
        cardBackground?.visibility = View.VISIBLE
        cardForeground?.translationX = 0f
        cardForeground?.setBackgroundResource(R.drawable.collection_row_touch_tansition)
        val transition = cardForeground?.background as TransitionDrawable

        // A tile whose projection the store already holds runs a slow 3000 ms highlight and then
        // drops its background.
        if (SavedOrderStoreKt.store.containsProjection(savedOrderModel.imageUrl)) {
            transition.startTransition(3000)
            val foreground = cardForeground
            foreground?.postDelayed({
                // The identity check clears the background only if no later bind has set a new
                // drawable on this card in the meantime.
                if (foreground.background === transition) foreground.background = null
            }, 3000)
        } else {
            // A fresh tile puts the transition back to its start, so a recycled card does not keep
            // a highlight.
            transition.resetTransition()
        }

        leftActionButton = holder.elements.rippleButton
        rightActionButton = holder.elements.stretchButton

        // Each reply shows on the button whose tap sent it: the left hidden view combines (its
        // reply on hiddenRightButton), the right one deletes (its reply on hiddenLeftButton).
        hiddenRightButton = holder.elements.footerLayout as RippleStretchButton
        hiddenLeftButton = holder.elements.emptyLayout as RippleStretchButton
        // Hidden buttons shrunk to zero by animateHideButtons are brought back to full size on
        // every bind.
        for (button in listOf(hiddenLeftButton, hiddenRightButton)) {
            button?.scaleX = 1f
            button?.scaleY = 1f
            // a button left showing its success takes no tap until it is reset
            if (button?.getIfButtonIsFullyExpanded() == false) button.resetButton()
        }
        // Any open swipe state from an earlier binding is cleared, so the row starts closed.
        resetSwipeState()

        leftActionButton?.setButtonWidth(buttonWidth)
        rightActionButton?.setButtonWidth(buttonWidth)

        bindButtonTypefaces(viewHolder)

        val elementsMap = holder.elements.viewMap
        (elementsMap?.get("pOTitle") as TextView?)?.text = savedOrderModel.name

        // An empty name hides the title view completely rather than leaving a blank line.
        if ((savedOrderModel.name == "")) {
            (elementsMap?.get("pOTitle") as TextView?)?.visibility = View.GONE
        } else {
            (elementsMap?.get("pOTitle") as TextView?)?.visibility = View.VISIBLE
        }
        (elementsMap?.get("moreDeliveryStatus") as TextView?)?.text = savedOrderModel.category

        (elementsMap?.get("dateOfOrder") as TextView?)?.text = savedOrderModel.description
        (elementsMap?.get("orderCost") as TextView?)?.text = "Merchandise: " + savedOrderModel.brand
        populateImageRows(viewHolder)
    }

    /**
     * Reads the same "pOTitle" and "moreDeliveryStatus" views that bind fills, through the
     * holder's view map.
     */
    fun bindButtonTypefaces(viewHolder: RecyclerView.ViewHolder) {
        val rowViewHolder = viewHolder as CollectionRowViewHolder
        val elementsMap = rowViewHolder.elements.viewMap
        (elementsMap?.get("pOTitle") as TextView?)?.typeface = AppUtils.getMediumTypeface()
        (elementsMap?.get("moreDeliveryStatus") as TextView?)?.typeface = AppUtils.getMediumTypeface()
    }

    override fun expand() {

    }

    override fun activate() {
    }

    override fun onDetach() {

    }

    override fun hasItemsFlag(): Boolean {
        // Reports whether bind has captured the combine button, not whether the order has any
        // items.
        return hiddenRightButton != null
    }

    override fun isSelectable(): Boolean {
        // Reports whether bind has captured the delete button.
        return hiddenLeftButton != null
    }

    override fun isExpanded(): Boolean {
        return swipeEnabled
    }

    override fun setPosition(index: Int?): Int? {
        selectedIndex = index
        return index
    }

    override fun setCollectionController(collectionController: CollectionController) {

    }

    override fun autoScroll(collectionController: CollectionController) {

    }

    private fun startSwipeOpen() {
        // The blocker goes in before the worker thread starts, so it is already in place when the
        // panel opens.
        addTouchBlocker()
        thread {
            // views are touched on the UI thread; the card stays (animateHideButtons slides it away and removes the row)
            MainActivity.getCurrentActivity().runOnUiThread {
                // runOnUiThread only queues these view changes, so PanelRevealTask on the worker
                // thread does not wait for them to finish.
                cardForeground!!.background = null
                cardForeground!!.setOnLongClickListener(null)
            }
            // Shows the place-order confirmation and marks the panel open, so the next tap
            // places the order.
            PanelRevealTask(this).invoke()
        }
    }

    /**
     * Lets the panel and handler classes record whether the place-order panel is showing.
     */
    fun setPanelOpen(open: Boolean) {
        swipedOpen = open
    }

    fun getRightActionLayout(): View? = rightActionButton

    fun getRightActionButton(): RippleStretchButton? = rightActionButton

    fun getLeftActionButton(): RippleButton? = leftActionButton

    fun getCardForeground(): ConstraintLayout? = cardForeground

    fun getCollectionController(): CollectionController = collectionController

    fun getOrderModel(): ProductDetails = savedOrderModel

    fun getPanelController(): PageContainerListener? = panelController

    fun openSavedOrderFor(isAutomaticTransition: Boolean) {
        openSavedOrderPanel(isAutomaticTransition)
    }

    /**
     * Despite the name, this sends placeOrderWithTerms with the given account values and hands the
     * OrderData to the result handler.
     */
    fun requestOrderLinesFor(cmr: String, branchCode: String, ucid: String, sapid: String, order: OrderData) {
        fetchOrderLines(cmr, branchCode, ucid, sapid, order)
    }

    fun requestBulkDeleteFor(bulkDelete: String) {
        requestBulkDelete(this, bulkDelete)
    }

    /**
     * Public entry point to restoreRowButtons, used to return the row's visible buttons to their
     * closed state.
     */
    fun resetButtonStateFor() {
        restoreRowButtons()
    }

    private fun addTouchBlocker() {

        // The blocker covers the full screen size and stays transparent, so it does not change
        // what the user sees.
        val touchBlocker = View(MainActivity.getAppContext())
        touchBlocker.layoutParams =
            ViewGroup.LayoutParams(AppUtils.getScreenWidth(), AppUtils.getScreenHeight())
        //make it fully transparent
        touchBlocker.alpha = 0f
        val activityContentView = MainActivity.getCurrentActivity().findViewById<ViewGroup>(android.R.id.content)
        activityContentView.addView(touchBlocker)
        touchBlocker.bringToFront()

        // Once the panel is open, the first touch sends the place request and removes the blocker.
        // While the panel is closed the blocker stays in place. Returning false leaves the event
        // unconsumed by this listener.
        touchBlocker.setOnTouchListener { v, event ->
            if (swipedOpen) {
                requestCloseOrder()
                activityContentView.removeView(touchBlocker)
            }
            false
        }
    }

    /**
     * All five animations run together for 750 ms. The card slides one screen width to the left
     * while both hidden buttons shrink to nothing, and PopoverAnimationListener handles the end.
     */
    private fun animateHideButtons() {

        val foregroundAnimator = ObjectAnimator.ofFloat(
            cardForeground,
            View.TRANSLATION_X,
            -AppUtils.getScreenWidth().toFloat()
        )
        val deleteButtonScaleAnimatorX = ObjectAnimator.ofFloat(hiddenLeftButton, View.SCALE_X, 0f)
        val deleteButtonScaleAnimatorY = ObjectAnimator.ofFloat(hiddenLeftButton, View.SCALE_Y, 0f)
        val addButtonScaleAnimatorX = ObjectAnimator.ofFloat(hiddenRightButton, View.SCALE_X, 0f)
        val addButtonScaleAnimatorY = ObjectAnimator.ofFloat(hiddenRightButton, View.SCALE_Y, 0f)

        val set = AnimatorSet()
        set.playTogether(
            foregroundAnimator,
            deleteButtonScaleAnimatorX,
            deleteButtonScaleAnimatorY,
            addButtonScaleAnimatorX,
            addButtonScaleAnimatorY
        )
        set.duration = 750
        set.addListener(PopoverAnimationListener(this))
        set.start()

    }

    /**
     * Asks the server to copy the saved order's lines into the current order. The comma list of
     * new line numbers goes to CombineOrderHandler for a later bulk delete.
     */
    private fun combineWithCurrentOrder() {

        val order = savedOrderModel

        // line numbers that follow the lines already counted in the current order
        val startValue = Tally.count + 1
        // Example: with Tally.count 5 and order.count 3 the range is 6..8, so bulkDelete is
        // "6,7,8". With order.count 0 the range 6..5 is empty, and bulkDelete is the empty string.
        val endValue = Tally.count + order.count
        val toRemove = arrayListOf<Int>()

        for (added in startValue..endValue) {
            toRemove.add(added)
        }

        val bulkDelete = toRemove.joinToString(",")

        val orderId = savedOrderModel.imageUrl
        //if called from saved order tile
        AnalyticsEvents.combineSavedOrder("saved order tile", orderId)
        ServerRequests.addLinesFromSummaryCopy(savedOrderModel.imageUrl, CombineOrderHandler(this, bulkDelete))
    }

    /**
     * Does the same steps as resetSwipeState with the two button resets in the other order,
     * leaving the stretch button hidden and the ripple button visible.
     */
    private fun restoreRowButtons() {
        if (leftActionButton != null) leftActionButton!!.resetPressState()
        if (rightActionButton != null) rightActionButton!!.resetButton()

        if (rightActionButton != null) rightActionButton!!.visibility = View.GONE
        if (leftActionButton != null) leftActionButton!!.visibility = View.VISIBLE

        swipedOpen = false
    }

    /**
     * The runnable marks saved orders for refresh and plays the confirm feedback on the calling
     * thread. It then runs OrderLinkNotifier on a new thread, so the runnable returns without
     * waiting for it.
     */
    private fun createLinkRunnable(order: JSONObject): Runnable {

        val linkRunnable = Runnable {
            //mark saved orders dirty
            markOrdersDirty()

            //make the button tally action
            TapFeedbackKt.onTap(TapFeedback.CONFIRM_SUCCESS)

            thread { OrderLinkNotifier(this, order).invoke() }
        }

        return linkRunnable
    }

    /**
     * Splits item images between two rows: indices below itemCount go to summaryLayout, and the
     * next itemsSize go to headerLayout. Example: with 7 items, itemCount 3 and itemsSize 2, items
     * 0-2 go to summary, 3-4 go to header, and 5-6 are not shown. An empty item list adds nothing.
     */
    private fun attachImageViews(itemCount: Int, itemsSize: Int, holder: RecyclerView.ViewHolder) {

        for (index in 0..savedOrderModel.items.size - 1) {
            if (index in 0..itemCount - 1) {

                val imageInfo = createOrderImageView(index)
                (holder as CollectionRowViewHolder).elements.summaryLayout?.addView(imageInfo)

            } else if (index in itemCount..itemCount + itemsSize - 1) {
                val imageInfo = createOrderImageView(index)
                (holder as CollectionRowViewHolder).elements.headerLayout?.addView(imageInfo)
            }
        }

    }

    /**
     * Uses the same line numbering as combineWithCurrentOrder but reports the popover as the
     * source and hands the result to CombineOrderHandler2.
     */
    private fun showOptionsPopover() {

        val order = savedOrderModel
        val startValue = Tally.count + 1
        val endValue = Tally.count + order.count
        val toRemove = arrayListOf<Int>()

        for (added in startValue..endValue) {
            toRemove.add(added)
        }

        val bulkDelete = toRemove.joinToString(",")

        val orderId = savedOrderModel.imageUrl
        AnalyticsEvents.combineSavedOrder("saved order options popover", orderId)
        ServerRequests.addLinesFromSummaryCopy(savedOrderModel.imageUrl, CombineOrderHandler2(this, bulkDelete))
    }

    /**
     * Calling this builds and shows the combine dialog each time and always returns true. Choosing
     * Yes goes to DismissClickListener, and Cancel goes to SavedOrderCancelListener.
     */
    override fun isEnabled(): Boolean {
        val contextThemeWrapper = ContextThemeWrapper(
            MainActivity.getCurrentActivity().window.context, R.style.AlertDialog
        )

        val alertDialogBuilder = AlertDialog.Builder(contextThemeWrapper)
        alertDialogBuilder.setTitle("Combine with current order?")
            .setPositiveButton("Yes", DismissClickListener(this))
            .setNegativeButton("Cancel", SavedOrderCancelListener())
            .setOnCancelListener {
                // Cancelling by tapping outside or pressing back is logged as a background
                // dismissal; the Cancel button goes through its own listener.
                AnalyticsEvents.dismissPopover("background", "saved order options popover")
            }

        val alertDialog = alertDialogBuilder.create()

        AnalyticsEvents.launchPopover("saved order tile", "saved order options popover", "long press")

        // The launch event is logged before the dialog shows and the long-press event after it.
        alertDialog.show()
        AnalyticsEvents.longPress("saved order tile")
        return true

    }

    private fun deleteSavedOrder() {
        deleteSavedOrderRequest(this)
    }

    /**
     * PlusNMoreCounter works out from the item count how many images fit in each row. Its
     * startIndex and endIndex then serve as the two row sizes for attachImageViews.
     */
    private fun populateImageRows(holder: RecyclerView.ViewHolder) {

        val rowPopulator = PlusNMoreCounter(
            orderCount,
            holder
        )

        rowPopulator.update()
        attachImageViews(rowPopulator.startIndex, rowPopulator.endIndex, holder)
    }

    /**
     * The runnable first attaches the combine button's end action. It then sends the combine
     * broadcast, and only after that marks saved orders for refresh.
     */
    private fun createBulkDeleteRunnable(bulkDelete: String): Runnable {
        val bulkDeleteRunnable = Runnable {
            attachRightButtonListener()

            sendCombineBroadcast(bulkDelete)
            //mark the order as dirty
            markOrdersDirty()
        }
        return bulkDeleteRunnable
    }

    private fun attachRightButtonListener() {
        // When the combine button's animation ends, ShowLayoutRunnable runs for this row.
        hiddenRightButton?.setEndRunnable(ShowLayoutRunnable(this))
    }

    private fun sendCombineBroadcast(bulkDelete: String) {

        val intent = Intent("combineWithOrder")
        // Tally grows before the broadcast goes out, so a later combine numbers its lines after
        // these ones; the ribbon's order badge shows the new count.
        Tally.add(savedOrderModel.count)
        (MainActivity.getCurrentActivity() as MainActivity).navigateToOrderTab()
        intent.putExtra("combinedWithOrderProjectionId", savedOrderModel.imageUrl)
        intent.putExtra("bulkDeleteLines", bulkDelete)
        // The extras carry the saved order's projection id, the line list to delete, its update
        // sequence from url and its line count.
        intent.putExtra("savedUpdateSeq", savedOrderModel.url)
        intent.putExtra("numberOfSavedLines", savedOrderModel.count)
        BroadcastSender.getInstance(MainActivity.getCurrentActivity().applicationContext).sendBroadcast(intent)
    }

    private fun deleteSavedOrderRequest(row: SavedOrderRow) {
        // Deleting starts by fetching the current order; OrderDeleteHandler takes it from there
        // with this row.
        ServerRequests.fetchCurrentOrder(OrderDeleteHandler(row))
    }

    private fun requestBulkDelete(row: SavedOrderRow, bulkDelete: String) {
        // The request sends the saved order's projection id, its update sequence and the comma
        // list of lines, with DeleteOrderHandler receiving the result.
        ServerRequests.deleteSavedOrder(
            row.savedOrderModel.imageUrl,
            row.savedOrderModel.url,
            bulkDelete,
            DeleteOrderHandler(row)
        )
    }

    private fun requestCloseOrder() {
        // Looks the order up by its projection id; OrderPlaceHandler receives the result for this
        // row.
        ServerRequests.getOrderByMongoId(savedOrderModel.imageUrl, OrderPlaceHandler(this))
    }

    /**
     * Both flags are only set here, which asks the saved-order page and the more page to reload
     * when they are next shown.
     */
    private fun markOrdersDirty() {
        SavedOrderPage.setRefreshPending(true)
        MorePageView.needsRefresh = true
    }

    private fun fetchOrderLines(cmr: String, branchCode: String, ucid: String, sapid: String, order: OrderData) {
        ServerRequests.placeOrderWithTerms(cmr, branchCode, ucid, sapid, PlaceOrderHandler(order, cmr, this))
    }

    /**
     * Puts the row back to closed: the stretch button is reset and hidden, the ripple button is
     * visible, and swipedOpen is false.
     */
    private fun resetSwipeState() {
        if (rightActionButton != null) rightActionButton!!.resetButton()
        if (leftActionButton != null) leftActionButton!!.resetPressState()
        if (rightActionButton != null) rightActionButton!!.visibility = View.GONE
        if (leftActionButton != null) leftActionButton!!.visibility = View.VISIBLE
        swipedOpen = false
    }

    private fun refreshActivePanel() {

        // Only a MorePageView or SavedOrderPage panel has its unviewed count updated; any other
        // current panel is left as it is.
        if ((MainActivity.getCurrentActivity() as MainActivity).getCurrentPanel() is MorePageView) {
            ((MainActivity.getCurrentActivity() as MainActivity).getCurrentPanel() as MorePageView).updateUnviewedCount()
        } else if ((MainActivity.getCurrentActivity() as MainActivity).getCurrentPanel() is SavedOrderPage) {
            ((MainActivity.getCurrentActivity() as MainActivity).getCurrentPanel() as SavedOrderPage).updateUnviewedCount()
        }
    }

    private fun openSavedOrderPanel(isAutomaticTransition: Boolean) {
        // These companion fields are shared by every row, so they hold the ids of the last row
        // opened when the shared order page is pushed.
        Companion.projectionId = savedOrderModel.imageUrl
        Companion.updateSeq = savedOrderModel.url
        if (isAutomaticTransition)
            // The flag is only ever set to true here, never cleared.
            BraviVexPanel.setAutomaticTransition(true)
        (MainActivity.getCurrentActivity() as MainActivity).pushPage((MainActivity.getCurrentActivity() as MainActivity).sharedOrderPage())
    }

    private fun createOrderImageView(index: Int): WebImageView {
        // Each item must be an ImageInfo, or this cast throws.
        val imageData = savedOrderModel.items[index] as ImageInfo
        imageUrl = imageData.getImageSource().path
        val view = WebImageView(MainActivity.getAppContext())
        view.setImageUrl(imageUrl)

        // Each image is a 40 dp square with 15 dp to its right and 7 dp below it, laid out for a
        // LinearLayout parent.
        val params = LinearLayout.LayoutParams(imageSize, imageSize)
        view.layoutParams = params
        (view.layoutParams as LinearLayout.LayoutParams).setMargins(
            0, 0,
            imageMarginRight, imageMarginBottom
        )
        return view
    }

    companion object {

        @JvmStatic
        var projectionId = ""
        @JvmStatic
        var updateSeq = ""

        @JvmStatic
        fun animateHideButtonsFor(row: SavedOrderRow) = row.animateHideButtons()

        @JvmStatic
        fun attachRightButtonListenerFor(row: SavedOrderRow) = row.attachRightButtonListener()

        @JvmStatic
        fun createBulkDeleteRunnableFor(row: SavedOrderRow, bulkDelete: String): Runnable = row.createBulkDeleteRunnable(bulkDelete)

        @JvmStatic
        fun createLinkRunnableFor(row: SavedOrderRow, order: JSONObject): Runnable = row.createLinkRunnable(order)

        @JvmStatic
        fun sendCombineBroadcastFor(row: SavedOrderRow, bulkDelete: String) = row.sendCombineBroadcast(bulkDelete)

        @JvmStatic
        fun markOrdersDirtyFor(row: SavedOrderRow) = row.markOrdersDirty()

        @JvmStatic
        fun refreshActivePanelFor(row: SavedOrderRow) = row.refreshActivePanel()

        @JvmStatic
        fun resetSwipeStateFor(row: SavedOrderRow) = row.resetSwipeState()

        /**
         * Runs the popover combine path, with its CombineOrderHandler2 result handler.
         */
        @JvmStatic
        fun showOptionsPopoverFor(row: SavedOrderRow) = row.showOptionsPopover()

        @JvmStatic
        fun getCardBackground(row: SavedOrderRow): ConstraintLayout? = row.cardBackground

        @JvmStatic
        fun getCollectionController(row: SavedOrderRow): CollectionController = row.collectionController

        @JvmStatic
        fun getHiddenLeftButton(row: SavedOrderRow): RippleStretchButton? = row.hiddenLeftButton

        @JvmStatic
        fun getHiddenRightButton(row: SavedOrderRow): RippleStretchButton? = row.hiddenRightButton

        @JvmStatic
        fun getOrderModel(row: SavedOrderRow): ProductDetails = row.savedOrderModel

        @JvmStatic
        fun getRightActionButton(row: SavedOrderRow): RippleStretchButton? = row.rightActionButton

        /**
         * Returns the position most recently passed to setPosition, or null if none or null was
         * set.
         */
        @JvmStatic
        fun getSelectedIndex(row: SavedOrderRow): Int? = row.selectedIndex
    }


}
