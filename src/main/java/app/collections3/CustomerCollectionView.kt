package app.collections3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvents
import app.catalog.model.CollectionsPage
import app.collection2.OrderListActions
import app.collection2.OrderNotifier
import app.collection2.TopSpacingDecoration
import app.collections2.CollectionsCallback
import app.collections2.CollectionsLauncher
import app.collections2.NewCollectionDialog
import app.container.PageContainerListener
import app.container.PanelController
import app.network.ServerRequests
import app.ui.AppUtils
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
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData
import filter.FilterLink

/**
 * The Lists panel: the lists' category cards in a carousel over the saved and ordered products'
 * cards, with search, manage-lists and Contact Us tools. Products come 30 at a time after the
 * page's first ones; a list someone shared opens the shared-list popover.
 */
class CustomerCollectionView(pageData: CollectionsPage, private val link: FilterLink?) : PanelController(),
    CollectionLoadListener, DynamicPageLinkListener, CollectionsCallback, OrderNotifier, ToolsetListener {

    private val rootLayout: ConstraintLayout = LayoutInflater.from(MainActivity.getAppContext())
        .inflate(R.layout.swipe_refresh_collection_recyclerview, null) as ConstraintLayout
    private val emptyMessageView: TextView = rootLayout.findViewById(R.id.collection_empty_text_view_search_message)
    private val recyclerView: RecyclerView = rootLayout.findViewById(R.id.collection_recycler_view)
    internal val refreshLayout: CollectionsSwipeToRefresh = rootLayout.findViewById(R.id.swipe_refresh)
    internal var collection: CollectionModel? = CollectionModel(pageData)
    internal var productAdapter: CollectionController? = null
    var toolset: ToolsetController? = null
    var pendingRequest: Int? = null
    internal var pageRetryCount = 0
    internal var productRetryCount = 0
    private var productRequest: Int? = null
    private var productCount = 0
    private var searchText: String = pageData.searchTerm
    private var pageListener: PageContainerListener? = null
    private val carousel = HorizontalCarouselController(ArrayList(), this, this)
    private val tools = ArrayList<ToolsetItem>()
    private var sharedListOffered = false

    init {
        productCount = collection!!.itemPaths.size
    }

    override fun getContentView(): View {
        setUpToolset()
        productAdapter = CollectionController(ArrayList(), rootLayout, null)
        productAdapter?.setSpacing(null, AppUtils.dpToPx(15f))
        productAdapter?.setupRecyclerView()
        refreshLayout.setOnRefreshListener { onChanged() }
        refreshLayout.setProgressViewOffset(true, (AppUtils.defaultMinSize * 0.75).toInt(), (AppUtils.defaultMinSize * 1.25).toInt())
        renderCollection(collection!!)
        return rootLayout
    }

    private fun setUpToolset() {
        tools.clear()
        tools.add(ToolsetItem(ToolType.search, "Search", "searchTool", ToolPriority.primary, 0, null))
        tools.add(ToolsetItem(ToolType.manage_customer_collection, "Manage", "manageCollectionTool", ToolPriority.primary, 1, null))
        tools.add(ToolsetItem(ToolType.contactUs, "Contact Us", "contactUsTool", ToolPriority.primary, 2, null))
        val controller = ToolsetController(tools, this, 0, "Search your Lists")
        toolset = controller
        rootLayout.addView(controller.container, 0)
        controller.container.bringToFront()
        controller.container.measure(0, 0)
        AppUtils.defaultMinSize = controller.container.measuredHeight.toFloat()
        recyclerView.addItemDecoration(TopSpacingDecoration(AppUtils.defaultMinSize.toInt()))
    }

    /** The lists' cards over one card per product; a shared list offers its popover once. */
    fun renderCollection(model: CollectionModel) {
        val rows = ArrayList<OrderListActions>()
        carousel.setCarouselContent(model.filteredItems)
        if (model.shouldShowSummaries()) {
            rows.add(ViewHolderBinder(carousel.getCarouselCell(), null))
        }
        rows.addAll(buildProductCells(model.previouslyOrdered))
        productAdapter?.replaceRowControllers(rows)
        updateEmptyState()
        if (!sharedListOffered && model.pageQuery.isNotEmpty()) {
            sharedListOffered = true
            NewCollectionDialog(model.pageQuery, model.pageDescription, "lists page")
        }
    }

    fun buildProductCells(items: ArrayList<PreviousOrderItem>): ArrayList<OrderListActions> {
        val cells = ArrayList<OrderListActions>()
        val model = collection ?: return cells
        for (item in items) {
            val unsaveModel = model.collectionSummariesModel.getOrCreateUnsaveModel(item.path, item.productId, model.orderedIds.contains(item.path))
            cells.add(CollectionCardPresenter(item, pageListener, this, this, false, model.collectionSummariesModel, unsaveModel))
        }
        return cells
    }

    fun setProductCount(count: Int) {
        productCount = count
    }

    fun loadCollections(callback: ((CollectionsPage) -> Unit)?): Int? {
        val model = collection
        refreshLayout.isRefreshing = true
        return ServerRequests.openPageWithFilters(link, CollectionsPageHandler(this, callback),
            model?.pageTitle ?: "", "", "", searchText, model?.pagePath ?: "")
    }

    private fun cacheCollection(page: CollectionsPage) {
        pageCache[page.searchTerm] = CollectionModel(page)
    }

    private fun updateEmptyState() {
        val model = collection
        val empty = model == null || (model.previouslyOrdered.isEmpty() && model.filteredItems.isEmpty())
        productAdapter?.emptyState = empty
        emptyMessageView.visibility = if (empty && searchText.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /** The next 30 products after the one at path, while any are left. */
    override fun showMessage(path: String) {
        val paths = collection?.itemPaths ?: return
        val start = paths.indexOf(path) + 1
        if (start <= 0 || start >= paths.size || start >= productCount) {
            return
        }
        val end = minOf(start + 30, paths.size)
        productRequest?.let { ServerRequests.cancelRequest(it) }
        productRequest = ServerRequests.fetchCollectionProducts(ArrayList(paths.subList(start, end)), CollectionsProductsHandler(this, path))
    }

    override fun onTextChanged(text: String) {
        searchText = text
        cancelPendingLoad()
        val cached = pageCache[text]
        val model = collection
        if (cached != null && cached.isFresh && model != null) {
            model.copyFrom(cached)
            renderCollection(model)
        } else {
            pendingRequest = loadCollections(SearchResultSelectionAction(this, text, 0))
        }
        val suggestionsView = MainActivity.getCurrentActivity().findViewById<ViewGroup>(R.id.word_suggestions_view)
        if (suggestionsView != null && text.isNotEmpty()) {
            ServerRequests.searchSuggest(text, WordSuggestionsHandler(suggestionsView, text))
        }
    }

    override fun onToolSelected(tool: ToolsetItem) {
        when (tool.type) {
            ToolType.manage_customer_collection -> collection?.let { CollectionsLauncher(it, this, "toolset").launch() }
            ToolType.contactUs -> {
                ContactUsPopover().showContactDialog(null, null, "lists toolset", null)
                AnalyticsEvents.launchPopover("toolset", "contact us popover", null)
            }
            else -> {}
        }
    }

    /** A list was created, renamed, deleted or saved to: the page is fetched again. */
    override fun onChanged() {
        cancelPendingLoad()
        pendingRequest = loadCollections(null)
    }

    override fun onDynamicPageLink(link: DynamicPageLinkData) {
        pageListener?.showDynamicPage(link, arrayListOf(link))
    }

    /** A card left the lists: the counts are fetched again. */
    override fun onLoadStarted() {
        onChanged()
    }

    /** A card stayed but left a list (unsaved from one of its lists): the counts are fetched again too. */
    override fun onLoadFinished() {
        refreshLayout.isRefreshing = false
        onChanged()
    }

    internal fun cancelPendingLoad() {
        pendingRequest?.let { ServerRequests.cancelRequest(it) }
        pendingRequest = null
    }

    override fun getScrollableView(): View = recyclerView

    override fun hideLoading() {
        refreshLayout.isRefreshing = false
    }

    override fun showLoading() {
        cancelPendingLoad()
        productRequest?.let { ServerRequests.cancelRequest(it) }
    }

    override fun onEnter() {
        if (collection?.isFresh == false) {
            onChanged()
        }
    }

    override fun onExit() {
        cancelPendingLoad()
    }

    override fun setPageContainerListener(pageContainerListener: PageContainerListener?) {
        pageListener = pageContainerListener
    }

    override fun setScrollEnabled(isEnabled: Boolean) {
        recyclerView.isNestedScrollingEnabled = isEnabled
    }

    override fun setScrollPosition(y: Int, yAbsolute: Int) {
        productAdapter?.resetState()
    }

    override fun scrollToTop() {
        recyclerView.smoothScrollToPosition(0)
    }

    companion object {
        /** Suggestion replies are counted under this lock. */
        @get:JvmName("getLock")
        @JvmStatic
        val collectionState = Any()

        @get:JvmName("getSuggestionRequestCount")
        @set:JvmName("setSuggestionRequestCount")
        @JvmStatic
        var collectionCount = 0

        /** Pages by search text, kept while fresh so a repeated search needs no request. */
        private val pageCache = HashMap<String, CollectionModel>()

        @JvmStatic
        fun cacheCollectionStatic(view: CustomerCollectionView, page: CollectionsPage) {
            view.cacheCollection(page)
        }

        @JvmStatic
        fun updateEmptyStateStatic(view: CustomerCollectionView) {
            view.updateEmptyState()
        }
    }
}

fun cancelPendingLoadStatic(panel: CustomerCollectionView) {
    panel.cancelPendingLoad()
}

fun getProductAdapter(panel: CustomerCollectionView): CollectionController? = panel.productAdapter

fun getCollection(panel: CustomerCollectionView): CollectionModel? = panel.collection

fun hideRefresh(panel: CustomerCollectionView) {
    panel.refreshLayout.isRefreshing = false
}

/** The page request's retry count. */
fun getScrollY(panel: CustomerCollectionView): Int = panel.pageRetryCount

fun setScrollY(panel: CustomerCollectionView, count: Int) {
    panel.pageRetryCount = count
}

/** The product request's retry count. */
fun getScrollX(panel: CustomerCollectionView): Int = panel.productRetryCount

fun setScrollX(panel: CustomerCollectionView, count: Int) {
    panel.productRetryCount = count
}
