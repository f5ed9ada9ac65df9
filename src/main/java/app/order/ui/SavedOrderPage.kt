/*
 * Shows the saved orders as a list in a panel and keeps that list and the unviewed-count badge in
 * step with the server. The constructor inflates the layout and builds a CollectionController over
 * the items list, and getContentView then fills rows from the section passed in and wires
 * swipe-to-refresh. Every reload goes through loadSavedOrders, whose SavedOrderCallback rebuilds
 * or clears the controller's rows when the reply arrives. A shared refreshPending flag, set from
 * outside through setRefreshPending, makes the next refresh or onEnter reload, and most lifecycle
 * hooks end by updating the badge.
 */
package app.order.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.parsers.ProductDetails
import app.collection2.OrderListActions
import app.collection2.RippleActionListener
import app.collection2.SavedOrderRow
import app.container.PageContainerListener
import app.container.PanelController
import app.network.ServerRequests
import app.savedorders.SavedOrder
import app.savedorders.SavedOrdersSection
import app.ui.AppUtils
import app.ui.SavedOrderStoreKt.store
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.CollectionsSwipeToRefresh
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController

class SavedOrderPage(savedOrderPageData: SavedOrdersSection) :
    PanelController(),
    RippleActionListener,
    SwipeRefreshLayout.OnRefreshListener {

    private lateinit var savedOrderPageData: SavedOrdersSection

    // ----------------------------------------------------------------------------
    private var listener: PageContainerListener? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var items: ArrayList<SavedOrderRow>
    private lateinit var rootLayout: ConstraintLayout
    private var swipeRefresh: CollectionsSwipeToRefresh? = null
    private lateinit var rootView: View
    private lateinit var titleText: TextView
    companion object {
        /**
         * Held in the companion, so one flag is shared by every SavedOrderPage; it is cleared by
         * getContentView, by a pending reload and by onSecondaryAction.
         */
        private var refreshPending = false

        /**
         * These accessors let SavedOrderCallback reach the page's private swipe view and row
         * builder.
         */
        fun getSwipeRefresh(page: SavedOrderPage): CollectionsSwipeToRefresh? {
            return page.swipeRefresh
        }

        @JvmStatic fun getRecyclerView(page: SavedOrderPage): RecyclerView {
            return page.recyclerView
        }

        fun buildItemsFor(page: SavedOrderPage, savedOrders: ArrayList<SavedOrder>): ArrayList<SavedOrderRow> {
            return page.createItems(savedOrders)
        }

        @JvmStatic fun setRefreshPending(v: Boolean) {
            refreshPending = v
        }
    }
    private lateinit var collectionController: CollectionController

    /**
     * Runs before any view is shown. The layout is inflated with the app context and no parent,
     * and items is the list handed to CollectionController, so rows that populateItems adds later
     * go into that list before setupRecyclerView runs. panelCallback is set to this page, which
     * implements RippleActionListener.
     */
    init {
        this.savedOrderPageData = savedOrderPageData
        // Initialize the items list
        this.items = ArrayList()
        // Inflate the layout
        this.rootLayout = (LayoutInflater
            .from(MainActivity.getAppContext())
            .inflate(R.layout.saved_orders_page, null) as ConstraintLayout?)!!
        this.rootView = rootLayout!!
        this.recyclerView = rootView.findViewById(R.id.collection_recycler_view)
        // Initialize the collection controller
        this.collectionController = CollectionController(this.items as ArrayList<OrderListActions>, rootLayout, null)
        // Initialize the title text
        this.titleText = rootLayout.findViewById(R.id.saved_order_title_text)
        // Set the panel callback
        collectionController.panelCallback = this
    }
    // ----------------------------------------------------------------------------
    override fun getContentView(): View {
        // Display the recycler view
        recyclerView.visibility = View.VISIBLE
        // Populate the items
        populateItems()
        // Set up swipe to refresh
        setupSwipeRefresh(collectionController)
        // Display the swipe refresh
        swipeRefresh?.visibility = View.VISIBLE
        // Set the title text typeface
        titleText.setTypeface(AppUtils.getMediumTypeface())
        // Set up the title click
        setupTitleClick()
        // Add bottom padding to the recycler view
        val bottomNavHeight = AppUtils.dpToPx(44f)
        // 44 dp of bottom padding, with clipping to padding turned off just below, lets the last
        // rows scroll up past the bottom strip while rows still draw into the padded area.
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            bottomNavHeight
        )
        recyclerView.setClipToPadding(false)
        // Update the unviewed count
        updateUnviewedCount()
        // Unset refresh pending
        refreshPending = false
        // Return the root layout
        return rootLayout
    }
    // ----------------------------------------------------------------------------
    override fun getScrollableView(): View {
        return rootView
    }
    // ----------------------------------------------------------------------------
    override fun setScrollPosition(newVerticalScrollActionPosition: Int, verticalScrollingPosition: Int) {
        // Both position arguments are ignored; only the controller state is reset.
        collectionController.resetState()
    }
    // ----------------------------------------------------------------------------
    override fun refresh() {
        // A reload happens only when refreshPending was set elsewhere, and the flag is cleared as
        // soon as the fetch is sent, not when its reply returns.
        if (refreshPending) {
            refreshData()
            refreshPending = false
        }
        updateUnviewedCount()
    }
    // ----------------------------------------------------------------------------
    override fun onEnter() {
        // Same rule as refresh: entering the page reloads at most once per pending flag.
        if (refreshPending) {
            refreshData()
            refreshPending = false
        }
        updateUnviewedCount()
    }
    // ----------------------------------------------------------------------------
    override fun onExit() {
        updateUnviewedCount()
    }
    // ----------------------------------------------------------------------------
    override fun showLoading() {
        // Acts only when rows are present; with an empty list nothing happens.
        if (items.size > 0) {
            store.saveDelimited("")
            updateUnviewedCount()
        }
    }
    // ----------------------------------------------------------------------------
    override fun hideLoading() {

    }
    // ----------------------------------------------------------------------------
    override fun onRefresh() {
        updateUnviewedCount()
    }
    // ----------------------------------------------------------------------------
    override fun setScrollEnabled(enabled: Boolean) {

    }
    // ----------------------------------------------------------------------------
    override fun setPageContainerListener(listener: PageContainerListener?) {
        // A null listener is ignored, so once set the listener stays; rows built before it is set
        // get a null listener.
        if (listener != null) {
            this.listener = listener
        }
    }
    // ----------------------------------------------------------------------------
    fun getItems(): ArrayList<SavedOrderRow> {
        return items
    }
    // ----------------------------------------------------------------------------
    override fun onPrimaryAction() {
        onSecondaryAction()
    }
    // ----------------------------------------------------------------------------
    override fun onSecondaryAction() {
        // Sends a fetch without clearing the current rows or showing the spinner, unlike
        // refreshData, and drops any pending refresh.
        loadSavedOrders(collectionController)
        refreshPending = false
        updateUnviewedCount()
    }
    // ----------------------------------------------------------------------------
    private fun refreshData() {
        // Shows the spinner and empties the list before fetching; SavedOrderCallback hides the
        // spinner on success, warning or error.
        swipeRefresh?.isRefreshing = true
        collectionController.clearRowControllers()
        loadSavedOrders(collectionController)
    }

    // ----------------------------------------------------------------------------
    private fun createItems(savedOrders: ArrayList<SavedOrder>): ArrayList<SavedOrderRow> {
        val rows = ArrayList<SavedOrderRow>()
        // For an empty list the range 0..-1 is empty and no rows are built. Each row gets its list
        // index, so the third order gets position 2.
        for (i in 0..(savedOrders.size - 1)) {
            val savedOrder = savedOrders[i]
            val productCollection = ProductDetails(savedOrder)
            val row = SavedOrderRow(productCollection, listener, collectionController, i)
            rows.add(row)
        }
        return rows
    }
    // ----------------------------------------------------------------------------
    private fun loadSavedOrders(collectionController: CollectionController) {
        // A new callback is made for each request and holds this page and the given controller, so
        // each reply updates that controller.
        val handler = SavedOrderCallback(this, collectionController)
        ServerRequests.fetchSavedOrders(handler)
    }

    // ----------------------------------------------------------------------------
    private fun setupTitleClick() {
        titleText.setOnClickListener(ForwardingClickListener(this))
    }
    // ----------------------------------------------------------------------------
    private fun setupSwipeRefresh(collectionController: CollectionController) {
        // The swipe view is only looked up here, so swipeRefresh stays null, and the null-safe
        // calls elsewhere skip it, until getContentView has run.
        swipeRefresh = rootLayout.findViewById<View>(R.id.swipe_refresh) as CollectionsSwipeToRefresh
        // The pull gesture calls loadSavedOrders through this lambda rather than through this
        // page's onRefresh, so the current rows stay visible until the reply replaces them.
        swipeRefresh?.setOnRefreshListener {
            loadSavedOrders(collectionController)
        }
        swipeRefresh?.setColorSchemeResources(
            R.color.color_border_light,
            R.color.color_green,
            R.color.color_yellow,
            R.color.gray_dark
        )

    }
    // ----------------------------------------------------------------------------
    private fun populateItems() {
        // An empty section leaves items empty and skips the spacing and recycler setup entirely.
        if (savedOrderPageData.savedOrders.isEmpty()){
            return
        } else {
            // Iterate through the saved orders
            for ((index, savedOrderObj) in savedOrderPageData.savedOrders!!.withIndex()) {
                val savedOrder = savedOrderObj as SavedOrder
                val productCollection = ProductDetails(savedOrder)
                val row = SavedOrderRow(productCollection, listener, collectionController, index)
                items.add(row)
            }
            val element = rootLayout.findViewById<ProgressBar>(R.id.lazy_load_progress_wheel)
            // Sets 10 dp of spacing between rows; the spacing and the recycler setup run only
            // after all rows are in items.
            collectionController.setSpacing(null, AppUtils.dpToPx(10f))
            collectionController.setupRecyclerView()


        }
    }
    // ----------------------------------------------------------------------------
    fun updateUnviewedCount() {
        // Looks up the badge view on every call, has the store update it and then broadcasts the
        // new tally; this runs after most lifecycle steps.
        val countLabel = rootLayout.findViewById<TextView>(
            R.id.saved_orders_page_unviewed_saved_order_count
        )
        val tallyManager = store
        tallyManager.updateBadge(countLabel)
        tallyManager.broadcastTallyUpdate()
    }

}
