/*
 * An order history panel that inflates a swipe-refresh layout and asks ServerRequests for order
 * summaries or search-matched order IDs. It shows the returned orders as PlacedOrderTile rows
 * inside a CollectionController. The constructor starts a search for the model's current search
 * text. getContentView then adds the toolbar, the controller and the refresh gesture, in that
 * order. Pull-to-refresh, the primary action and text changes all pass through onTextChanged,
 * which cancels pending requests and sends a new one. Response handlers receive this page and
 * reach its private state through the companion's static accessors, with applyOrderData swapping
 * in new rows.
 */
package orderhistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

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

import app.analytics.AnalyticsEvents
import app.collection2.OrderListActions
import app.collection2.OrderNotifier
import app.collection2.PlacedOrderTile
import app.collection2.PopoverDragHelper
import app.collection2.PopoverHost
import app.collection2.RippleActionListener
import app.collection2.TopSpacingDecoration
import app.container.PageContainerListener
import app.container.PanelController
import app.navigation.PageState
import app.network.ServerRequests
import app.order.OrderHistoryModel
import app.order.OrderPaymentController
import app.order.PlacedOrdersModel
import app.ui.AppUtils
import callbacks.ClickCallback

class OrderHistoryPage(orderHistoryPageData: OrderHistoryModel) : PanelController(), PopoverHost, SwipeRefreshLayout.OnRefreshListener,
    OrderNotifier, ToolsetListener, RippleActionListener {
    /**
     * ID of the pending summary or search request, kept so onTextChanged and showLoading can
     * cancel it; handlers can also overwrite it through setDataRequestId.
     */
    internal var dataRequestId: Int? = null;
    /**
     * ID of the batch-by-IDs request started by showMessage, cancelled alongside dataRequestId.
     */
    internal var idsRequestId: Int? = null;

    private var refreshLayout: CollectionsSwipeToRefresh? = null;
    private lateinit var recyclerView : RecyclerView;

    internal var morePage: CollectionController? = null;
    private lateinit var rootView: View;

    private var toolbarLayout: View? = null;
    private var toolbar: ToolsetController? = null;
    private var orderFilter: PageContainerListener? = null;

    /**
     * Snapshot of placedOrders.size taken when a new search starts, before any reply arrives;
     * exposed through getLoadedOrderCount.
     */
    private var loadedOrderCount: Int = 0;

    private val pageData: OrderHistoryModel;
    private lateinit var emptyMessageView: TextView;
    internal lateinit var orderData: PlacedOrdersModel;

    internal var dataRetryCount = 0;
    internal var idsRetryCount = 0;
    internal var activeFilterRequestId = 0;
    private lateinit var rootLayout: ConstraintLayout;
    /**
     * The same list instance is handed to ToolsetController, so setUpToolbar clears and refills it
     * rather than replacing it.
     */
    private val tools: ArrayList<ToolsetItem> = ArrayList();

    private lateinit var toolsetManager: ContactUsPopover;

    init {
        this.pageData = orderHistoryPageData;
        //create layout for swipe refresh collection
        this.rootLayout = LayoutInflater.from(MainActivity.getAppContext()).inflate(
            R.layout.swipe_refresh_collection_recyclerview, null
        ) as ConstraintLayout;

        //root view used as the scrollable view
        this.rootView = rootLayout;
        //get message view to hide and show based on search results
        this.emptyMessageView = rootView.findViewById(R.id.collection_empty_text_view_search_message);
        //main view
        this.recyclerView = rootLayout.findViewById(R.id.collection_recycler_view);

        this.toolsetManager = ContactUsPopover();
        // Called before the first load here, and again before every reload in reloadOrderHistory.
        ServerRequests.createSpecCache();
        // orderData holds both the orders and searchText, and searchText is what every reload
        // re-runs.
        this.orderData = PlacedOrdersModel(pageData.orders);
        //get proper filtered orders
        loadOrderIdsForSearchText(this.orderData.searchText,
            ReloadPageLambda(this) //reload the page
        );
        (MainActivity.getCurrentActivity() as MainActivity).getRibbon().setPageState(PageState.EMPTY);
    }

    /**
     * With no orders, morePage stays null, so every morePage?. call does nothing until rows
     * arrive.
     */
    private fun showMorePage() {
        // With no orders, morePage stays null (every morePage?. call does nothing) until
        // applyOrderData brings rows and calls this again.
        if (this.orderData.placedOrders.isNotEmpty()) {
            val progressWheel = this.rootLayout.findViewById<ProgressBar>(R.id.lazy_load_progress_wheel);
            val collectionItems = this.toPlacedOrderItems(this.orderData.placedOrders);
            // The controller works over rootLayout and gets this page as its host and, on the next
            // line, its panel callback.
            this.morePage = CollectionController(
                collectionItems,
                this.rootLayout,
                this
            );
            this.morePage?.panelCallback = this;
            // Only the second spacing argument is set: 15 dp converted to pixels.
            this.morePage?.setSpacing(null,
                AppUtils.dpToPx(15f)
            );
            this.morePage?.setupRecyclerView();
        }
    }


    /**
     * Builds one tile per order, in input order. orderFilter is read at creation time, so tiles
     * built before setPageContainerListener runs keep a null filter.
     */
    internal fun toPlacedOrderItems(collectionItems: ArrayList<OrderPaymentController>): ArrayList<OrderListActions> {
        val result = ArrayList<OrderListActions>();
        for (item in collectionItems) {
            result.add(
                PlacedOrderTile(
                    rowData = item,
                    filter = this.orderFilter,
                    rippleListener = this,
                ),
            );
        }
        return result;
    }

    internal fun loadOrderHistory(callback: ClickCallback?): Int {
        // The request's returned ID is converted to Int so callers can store it and cancel it
        // later; the handler gets this page and the callback.
        return ServerRequests.fetchOrderSummaries(OrderHistoryRetryHandler(this, callback)).toInt();
    }

    /**
     * searchText is passed to the handler as well as to the request.
     */
    internal fun loadOrderIdsForSearchText(searchText: String, callback: ClickCallback?): Int {
        return ServerRequests.searchActivity(searchText,
            SearchRetryHandler(this, callback, searchText)
        ).toInt();
    }

    private fun setUpToolbar() {
        // Clearing first keeps repeated calls from adding the search and contact tools twice.
        this.getTools().clear();
        this.tools.add(
            ToolsetItem(
                ToolType.search,
                "Search",
                "searchTool",
                ToolPriority.primary,
                1,
                null,
            ),
        );

        this.tools.add(
            ToolsetItem(
                ToolType.contactUs,
                "Contact Us",
                "contactUsTool",
                ToolPriority.primary,
                2,
                null,
            ),
        );

        // The toolbar shares the tools list and reports selections back to this page through
        // onToolSelected.
        this.setToolbar(
            ToolsetController(
                this.getTools(),
                this,
                0,
                "PO, invoice, or order number",
            ),
        );
        this.toolbarLayout = this.getToolset()?.container;
        this.rootLayout.addView(
            this.toolbarLayout, 0
        );
        this.toolbarLayout?.bringToFront();
        // A measure spec of 0 means UNSPECIFIED, so measuredHeight is the toolbar's natural
        // height.
        this.toolbarLayout?.measure(0, 0);
        // The height becomes the app-wide minimum size, for example 56 px gives 56f. If
        // toolbarLayout is null, the previous defaultMinSize is kept.
        this.toolbarLayout?.measuredHeight?.times(1f)?.let { AppUtils.defaultMinSize = it };
        val padding = AppUtils.defaultMinSize.toInt();
        // Pushes the first row below the toolbar, which sits over the list at index 0 of
        // rootLayout.
        this.recyclerView.addItemDecoration(
            TopSpacingDecoration(padding)
        );
        // The empty-results message gets the same top offset as the list, so it isn't hidden under
        // the toolbar.
        var lp: ViewGroup.MarginLayoutParams =
            emptyMessageView.getLayoutParams() as ConstraintLayout.LayoutParams;
        lp.setMargins(0, AppUtils.defaultMinSize.toInt(), 0, 0);
        this.emptyMessageView.setLayoutParams(lp);
    }

    private fun reloadOrderHistory() {
        ServerRequests.createSpecCache();
        //reload based on active searchText
        this.onTextChanged(this.orderData.searchText);
    }

    fun setToolbar(x : ToolsetController) {
        this.toolbar = x;
    }

    /**
     * Rows are rebuilt from the incoming model, not from orderData, and replace the controller's
     * rows wholesale.
     */
    private fun applyOrderData(orderModel: PlacedOrdersModel) {
        val result: ArrayList<OrderListActions> = this.toPlacedOrderItems(orderModel.placedOrders);
        // A page opened with no orders has no controller yet: the first rows create it.
        if (this.morePage == null) this.showMorePage();
        this.morePage?.replaceRowControllers(result);
        // Stops the spinner started by onTextChanged or onPrimaryAction.
        this.refreshLayout?.isRefreshing = false;
    }

    private fun setUpSwipeRefresh() {
        this.refreshLayout = this.rootLayout.findViewById<View>(R.id.swipe_refresh) as CollectionsSwipeToRefresh;
        // The offsets come from the toolbar height: with defaultMinSize 56, the spinner travels
        // from 42 to 70 px. This needs setUpToolbar to have run first.
        this.refreshLayout?.setProgressViewOffset(true,
            (AppUtils.defaultMinSize * 0.75).toInt(), (AppUtils.defaultMinSize * 1.25).toInt());
        this.refreshLayout?.setOnRefreshListener {
            this.reloadOrderHistory();
        }
        this.refreshLayout?.setColorSchemeResources(
            R.color.color_border_light,
            R.color.color_green,
            R.color.color_yellow,
            R.color.gray_dark
        );
    }

    /**
     * Order matters here. setUpToolbar sets defaultMinSize, which setUpSwipeRefresh reads for its
     * offsets.
     */
    override fun getContentView(): View {
        this.setUpToolbar();
        this.showMorePage();
        this.setUpSwipeRefresh();
        this.refreshLayout?.setVisibility(View.VISIBLE);
        this.emptyMessageView.setText(
            (MainActivity.getCurrentActivity().getResources().getString(R.string.no_orders_match_search_message)));
        return this.rootLayout;
    }

    override fun getScrollableView(): View {
        return this.rootView;
    }

    override fun setScrollEnabled(enabled: Boolean) {
        //do nothing
    }

    fun onSetup() {
        //do nothing
    }

    /**
     * Both positions are ignored; this only resets the controller and reopens its first
     * collapsible row.
     */
    override fun setScrollPosition(yPosition: Int, previousPosition: Int) {
        this.morePage?.resetState();
        this.morePage?.expandFirstCollapsible();
    }

    override fun refresh() {
        this.morePage?.refreshPendingPosition();
        (MainActivity.getCurrentActivity() as MainActivity).getRibbon().setPageState(PageState.EMPTY);
    }

    /**
     * Nothing is drawn here; both pending requests are cancelled instead.
     */
    override fun showLoading() {

        this.dataRequestId?.let(ServerRequests::cancelRequest);
        this.idsRequestId?.let(ServerRequests::cancelRequest);
    }

    override fun hideLoading() {
        //do nothing
    }

    override fun onEnter() {
        //do nothing
    }

    override fun onExit() {
        //do nothing
    }

    override fun scrollToTop() {
        this.recyclerView.smoothScrollToPosition(
            0
        );
    }

    override fun onDragStateChanged(released: Boolean?) {
        PopoverDragHelper.applyDragRelease(this, released);
    }

    /**
     * A null listener is ignored, so an earlier filter stays in place.
     */
    override fun setPageContainerListener(listener: PageContainerListener?) {
        if (listener != null) {
            this.orderFilter = listener;
        }
    }

    override fun setOrderCount(orderCount: Int) {
        PopoverDragHelper.applyDragOffset(this, orderCount);
    }

    override fun onPrimaryAction() {
        // The spinner is shown before the reload; applyOrderData turns it off.
        this.refreshLayout?.setRefreshing(true);
        this.reloadOrderHistory();
    }

    override fun onSecondaryAction() {
        //do nothing
    }

    override fun onRefresh() {
        this.reloadOrderHistory();
    }

    /**
     * orderSummaries is a list of order IDs. This fetches the batch that follows orderId, and does
     * nothing if the list is empty, the ID is absent or the ID is last.
     */
    override fun showMessage(orderId: String) {
        if (this.orderData.orderSummaries.isEmpty()) {
            return;
        }
        var loadIndex: Int = this.orderData.orderSummaries.indexOf(orderId);
        //current does not contain the id
        if (loadIndex == -1) {
            return;
        }
        //get element after last shown
        if (this.orderData.orderSummaries.getOrNull(++loadIndex) == null) {
            return;
        }
        //load at most 30 ids, fewer when the list ends earlier
        val endIndex: Int = if (this.orderData.orderSummaries.getOrNull(loadIndex + 30) == null)
            this.orderData.orderSummaries.lastIndex + 1 else loadIndex + 30;
        //sublist starting at index after last shown
        val subList: ArrayList<String> = ArrayList(this.orderData.orderSummaries
            .subList(loadIndex, endIndex));
        this.idsRequestId = ServerRequests.fetchOrdersSummaryByIds(subList,
            PlacedOrdersHandler(this, orderId)
        );
    }

    /**
     * Empties the controller's row list in place; it does nothing while morePage is null.
     */
    fun clearMoreItems() {
        this.morePage?.rowControllers?.clear();
    }

    override fun getToolset() : ToolsetController? {
        return this.toolbar;
    }

    /**
     * Sends at most the first 30 IDs. With 30 or more, a copy of the first 30 is sent, while the
     * handler still receives the full list.
     */
    fun loadOrderHistoryForIds(orderIds: ArrayList<String>, callback: ClickCallback?): Int {
        val ids = if(orderIds.size >= 30)
        ArrayList(orderIds.subList(0, 30)) else orderIds;
        return ServerRequests.fetchOrdersSummaryByIds(
            ids,
            OrderListRetryHandler(this, callback, orderIds),
        ).toInt();
    }

    fun getTools() : java.util.ArrayList<ToolsetItem> {
        return this.tools;
    }

    /**
     * Shared path for typing, pull-to-refresh and the primary action, since reloadOrderHistory
     * calls it with the current text.
     */
    override fun onTextChanged(newText: String) {
        this.orderData.searchText = newText;
        this.loadedOrderCount = this.orderData.placedOrders.size;
        this.refreshLayout?.isRefreshing = true;

        // The list is hidden and scrolled to the top so old rows aren't shown while the new
        // request runs.
        this.recyclerView.alpha = 0f;
        this.recyclerView.scrollToPosition(0);
        this.morePage?.emptyState = false;

        this.emptyMessageView.visibility = View.GONE;
        // Both outstanding requests are cancelled before a new one starts, so an older query's
        // request is not left running.
        this.dataRequestId?.let(ServerRequests::cancelRequest);
        this.idsRequestId?.let(ServerRequests::cancelRequest);
        // Empty text loads the full history; any other text first searches for matching order IDs.
        if (this.orderData.searchText.isEmpty()) {
            this.dataRequestId = this.loadOrderHistory(PlacedOrdersLambda(this));
        } else {
            this.dataRequestId = this.loadOrderIdsForSearchText(newText,
                OrderIdsLambda(this));
        }
    }

    override fun onToolSelected(tool: ToolsetItem) {
        // Only the contact tool acts here: it opens the contact dialog and logs a popover
        // analytics event.
        if (tool.getType() == ToolType.contactUs){
            ContactUsPopover.showContactDialogDefaults(this.toolsetManager, null, null, null, null, 15, null);
            AnalyticsEvents.launchPopover("toolset",
                "contact us popover",
                null);
        } else if (tool.getType() == ToolType.search) {
            //search needs no action here
        }
    }

    /**
     * Static accessors let the request handlers read and change this page's private and internal
     * state without holding other references.
     */
    companion object {
        @JvmStatic fun setDataRequestId(page: OrderHistoryPage, id: Int?) { page.dataRequestId = id }
        @JvmStatic fun getMorePage(page: OrderHistoryPage) = page.morePage
        @JvmStatic fun getOrderData(page: OrderHistoryPage) = page.orderData
        @JvmStatic fun refreshOrderData(page: OrderHistoryPage, orderModel: PlacedOrdersModel) = page.applyOrderData(orderModel)
        @JvmStatic fun getRecyclerView(page: OrderHistoryPage) = page.recyclerView
        @JvmStatic fun getEmptyMessageView(page: OrderHistoryPage) = page.emptyMessageView
        @JvmStatic fun getLoadedOrderCount(page: OrderHistoryPage) = page.loadedOrderCount
        @JvmStatic fun requestOrderIdsForSearch(page: OrderHistoryPage, searchText: String, callback: ClickCallback?) = page.loadOrderIdsForSearchText(searchText, callback)
    }
}
