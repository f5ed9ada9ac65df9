/*
 * Drives one page shown inside a ContainerFragment. bind records the link and container, shows a
 * progress wheel and requests the page. applyPageModel takes the page model and either sends a
 * second request, chosen by the page item's type, or builds a PageLoader at once; it may also
 * start a spec search. The result is either one panel behind a PageLoader or a pair of panels
 * behind a DualPanelController, and lifecycle, visibility, pause and resume calls act on whichever
 * exists, checking the loader first. Request ids are kept in fields so release can cancel them,
 * and page changes and keyboard dismissal go out as local broadcasts.
 */
package app.dynamicpanel

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.collection2.SavedOrderRow
import app.container.ContainerFragment
import app.container.PageContainerListener
import app.container.PanelController
import app.container.PanelControllerFactory
import app.filter.FilterHost
import app.filter.OptionIndex
import app.misania.MisaNiaController
import app.flow.MisaNiaLink
import app.flow.LinkType
import app.flow.TextSource
import app.network.NetworkUtil
import app.network.ResponseHandler
import app.network.ServerRequests
import app.product.AttributeNameValue
import app.product.PriceList
import app.product.ProductDetails
import app.search.SearchBarPanel
import app.ui.AppUtils
import app.api.parsers.EmptyDataSource
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FenriNoFragment
import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetController
import com.drabetia.drabetia_carr_app.data.Objects.ContainerPage.ContainerPageLinkData
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData
import search.SearchResult
import filter.FilterLink
import filter.ProductAttributeValue
import java.lang.ref.WeakReference
import app.page.ContainerPage
import okhttp3.Response
import org.json.JSONObject

class DynamicPanelPresenter(private val fragment: ContainerFragment) : PageManagerCallback, PageContainerListener {
    internal var container: ViewGroup? = null
    internal var pageLinkData: TextSource? = null
    internal var panelData: PageData? = null
    /**
     * The page request from subscribeToPageLink. secondRequestId holds the type-specific request
     * and thirdRequestId the spec search, both from applyPageModel. Any of the three that is
     * non-null makes hasPendingRequests true until release cancels it and sets it to null.
     */
    private var firstRequestId: Int? = null
    internal var secondRequestId: Int? = null
    internal var thirdRequestId: Int? = null
    private var pageItem: FilterLink? = null
    private var pageModel: ContainerPage? = null
    private var pageLoader: PageLoader? = null
    private var panelSource: ToolsetController? = null
    internal var panelDataList: ArrayList<PageData> = ArrayList()
    internal var filterLinks: ArrayList<MisaNiaLink> = ArrayList()
    private val pageHelper: MisaNiaController = MisaNiaController()
    /**
     * Handed to each panel controller as its PageContainerListener. While a method of this
     * presenter is running, get() returns this presenter.
     */
    private val selfRef: WeakReference<DynamicPanelPresenter?> = WeakReference(this)
    /**
     * Passed unchanged to DualPanelController in createPageList; this class never reads its
     * elements.
     */
    internal var selectedFilters: ArrayList<*> = ArrayList<Any>()
    internal var itemIndex: Int = 0
    private var titleController: SearchBarPanel? = null
    internal var pageName: String = ""
    private var pageFragments: ArrayList<PanelController> = ArrayList()
    private var pageList: DualPanelController? = null
    /**
     * Built once around this presenter and registered for two actions in registerReceivers.
     */
    private val receiver: BroadcastReceiver = ScrollableFlowView(this)
    /**
     * Request id of the latest part-number search started by onNavigate, which cancels the
     * previous one first. setCancelToken can also replace it; release does not cancel it.
     */
    internal var cancelToken: Int? = null
    internal var pageIndex: Int = 0

    /**
     * attachPageFragments must run first so DualPanelController receives the filled pageFragments
     * list, together with pageIndex and selectedFilters.
     */
    internal fun createPageList() {
        attachPageFragments()
        pageList = DualPanelController(pageFragments, pageHelper, container, this, selectedFilters, pageIndex)
    }

    /**
     * A controller is always requested from the factory. If panelData or pageLinkData is null, no
     * loader is made: that controller is dropped and pageLoader keeps its earlier value.
     */
    internal fun createPageLoader(token: Long) {
        val panelController: PanelController? = PanelControllerFactory.INSTANCE.createPanelController(panelData, pageItem, pageName, pageHelper.pageModel, container)
        panelController?.setPageContainerListener(selfRef.get())
        if (panelData != null && pageLinkData != null) {
            pageLoader = PageLoader(panelController, pageItem, pageLinkData, pageHelper, container, this, token)
        }
    }

    /**
     * Builds the layout only while panelSource is null. Later calls do nothing, so the
     * ToolsetController kept is whatever pageHelper exposes after its first buildLayout.
     */
    internal fun initPanelSource() {
        if (panelSource == null)
        {
            pageHelper.buildLayout(panelData, container)
            panelSource = pageHelper.pageModel
        }
    }

    /**
     * The wheel is hidden for every result, including a null one. Only a -1001 status code shows
     * it again and asks the fragment to suspend loading.
     */
    internal fun handleLoadResult(result: Response?) {
        container?.findViewById<View?>(R.id.PageProgressWheel)?.visibility = View.GONE
        if (result?.code() == -1001)
        {
            container?.findViewById<View?>(R.id.PageProgressWheel)?.visibility = View.VISIBLE
            fragment.suspendLoading()
        }
    }

    private fun subscribeToPageLink() {
        // Each page request gets its own timestamp token, which is given to its handler.
        val token: Long = System.currentTimeMillis()
        firstRequestId = ServerRequests.fetchPage(pageLinkData, FullPanelHandler(this, token))
    }

    private fun createCallback(): ResponseHandler {
        val token: Long = System.currentTimeMillis()
        return HomePanelHandler(this, token)
    }

    /**
     * The token is used only by the two branches that build a loader without a request; request
     * branches take a fresh token from createCallback.
     */
    internal fun applyPageModel(f: ContainerPage, token: Long) {
        pageModel = f
        pageItem = f.pageItem
        // Picks the request by item type. For example, "collectionsrecentlysaved" and
        // "collectionsrecentlyordered" both ask for "reversechronologically",
        // "mostfrequentpreviouslyordered" asks for "frequency", and any unlisted type falls
        // through to openPage.
        when (pageItem?.type) {
            "collectionsrecentlysaved" -> secondRequestId = ServerRequests.openPageWithFilters(pageItem, createCallback(), "", "", "", "", "reversechronologically")
            "collectionsrecentlyordered" -> secondRequestId = ServerRequests.openPageWithFilters(pageItem, createCallback(), "", "", "", "", "reversechronologically")
            "mostfrequentpreviouslyordered" -> secondRequestId = ServerRequests.openPageWithFilters(pageItem, createCallback(), "", "", "", "", "frequency")
            "orderpadfromsavedorder" -> secondRequestId = ServerRequests.openPageWithParams(pageItem, createCallback(), SavedOrderRow.projectionId, SavedOrderRow.updateSeq)
            "settingspage" -> secondRequestId = ServerRequests.fetchSettings(null, createCallback())
            "materialcerts" -> secondRequestId = ServerRequests.fetchMaterialCerts(createCallback())
            "more" -> {
                // No request is sent for "more": empty data goes straight to a loader.
                panelData = EmptyDataSource()
                createPageLoader(token)
            }
            "narrowtobroad" -> {
                // the related-products page shows the specs its link carries; it sends no request
                panelData = (pageLinkData as ContainerPageLinkData).pageHost
                createPageLoader(token)
            }
            else -> {
                secondRequestId = ServerRequests.openPage(pageItem, createCallback())
            }
        }
        // Runs after any branch above, so a page can have both a second and a third request
        // pending.
        if (f.filterLink != null)
        {
            val link: FilterLink = FilterLink(f.filterLink)
            link.oneTimeFilters = f.oneTimeFilters
            thirdRequestId = ServerRequests.fetchSpecSearch(link, SpecSearchHandler(this))
        }
    }

    private fun attachPageFragments() {
        panelDataList.forEach {
            // One controller is made per entry, in list order. Entries for which the factory
            // returns null are skipped, so pageFragments can be shorter than panelDataList.
            val panelController: PanelController? = PanelControllerFactory.INSTANCE.createPanelController(it, pageItem, pageName, pageHelper.pageModel, container)
            panelController?.setPageContainerListener(selfRef.get())
            panelController?.let { pageFragments?.add(it) }
        }
    }

    internal fun filterSpecLinks() {
        // These casts throw unless pageModel is non-null with DynamicPageLinkData link data and
        // panelData is a SearchResult.
        val links: ArrayList<MisaNiaLink> = (pageModel?.linkData as DynamicPageLinkData).misaNiaLinks
        (panelData as SearchResult).initialMisaNiaLinks = ArrayList()
        links.forEach {
            // A Spec link is always kept. A link of any other type is kept only if its text is
            // exactly "AllSpecFilters".
            if (it.type == LinkType.Spec || it.linkText == "AllSpecFilters")
            {
                (panelData as SearchResult).initialMisaNiaLinks.add(it)
            }
        }
        // filterLinks and initialMisaNiaLinks are the same list object, so a change made
        // through either is seen by both.
        filterLinks = (panelData as SearchResult).initialMisaNiaLinks
    }

    internal fun initTitleBar() {
        val title: ViewGroup? = container?.findViewById<ViewGroup?>(R.id.PageTitleContainer)
        // panelData must be a SearchResult. A non-null controller that is not a
        // FenriNoFragment makes the cast throw.
        titleController = SearchBarPanel(title, filterLinks, pageLoader?.getPanelController() as FenriNoFragment?, panelData as SearchResult)
        titleController?.bindSearchBar(true)
    }

    private fun showProgressWheel() {
        container?.findViewById<View?>(R.id.PageProgressWheel)?.visibility = View.VISIBLE
    }

    internal fun loadData() {
        // Repopulates with the current data, then refreshes deselect links from the same
        // filterLinks list.
        pageHelper.populate(pageName, pageLinkData, panelData, filterLinks, container)
        pageHelper.updateDeselectLinks(filterLinks)
    }

    fun bind(linkData: TextSource?, container: ViewGroup?) {
        this.container = container
        pageLinkData = linkData
        // A secondary text of "Collections" is shown as "Lists"; any other text is used as it is.
        pageName = when (linkData?.secondaryText().toString()) {
            "Collections" -> {
                "Lists"
            }
            else -> {
                linkData?.secondaryText().toString()
            }
        }
        // For dynamic pages, filterLinks starts as the link's own list object, not a copy.
        if (pageLinkData is DynamicPageLinkData)
        {
            filterLinks = (pageLinkData as DynamicPageLinkData).misaNiaLinks
        }
        // "Search Results" pages skip the early populate and the wheel. Other pages show the wheel
        // until a result arrives, and a blank name falls back to the link label.
        if (pageName != "Search Results")
        {
            if (pageName.isBlank())
            {
                pageName = linkData?.label() ?: ""
            }
            pageHelper.populate(pageName, pageLinkData, panelData, filterLinks, container)
            showProgressWheel()
        }
        // Runs for every page type, after the early populate.
        subscribeToPageLink()
    }

    /**
     * Each id is cancelled and then set to null, so hasPendingRequests turns false and a second
     * call cancels nothing again.
     */
    fun release() {
        firstRequestId?.let {
            ServerRequests.cancelRequest(it)
            firstRequestId = null
        }
        secondRequestId?.let {
            ServerRequests.cancelRequest(it)
            secondRequestId = null
        }
        // The loader keeps its own cancel token, separate from this class's fields; it is cleared
        // through setCancelToken(null).
        pageLoader?.getCancelToken()?.let {
            ServerRequests.cancelRequest(it)
            pageLoader?.setCancelToken(null)
        }
        thirdRequestId?.let {
            ServerRequests.cancelRequest(it)
            thirdRequestId = null
        }
        // Loading indicators are hidden on the single panel and on each panel of a pair, whichever
        // exists.
        pageLoader?.getPanelController()?.hideLoading()
        val list: ArrayList<PanelController>? = pageList?.getPanels()
        list?.forEach {
            it.hideLoading()
        }
    }

    fun onStart() {
        pageLoader?.onStart()
        pageList?.resumePanels()
    }

    /**
     * Only the loader is told to stop; a panel pair gets no stop call here.
     */
    fun onStop() {
        pageLoader?.onStop()
    }

    /**
     * True while the page's panel (or panel pair) is built and shown, so binding again is not needed;
     * once the container has removed the panel's view, the page binds again.
     */
    val isLoadingDone: Boolean
        get() = pageList != null || (pageLoader != null && container?.findViewWithTag<View?>("PanelControllerView") != null)

    override fun prepareLayout() {
        // The panel pair replaces any single panel shown before.
        container?.findViewWithTag<View?>("PanelControllerView")?.let { container?.removeView(it) }
    }

    override fun post(block: () -> Unit) {
        // The block waits on the container's UI queue and then goes through runTask. With no
        // container, nothing runs.
        container?.post { runTask(Runnable { block() }) }
    }

    fun getPageList(): DualPanelController?
    {
        return pageList
    }

    fun getReceiver(): BroadcastReceiver
    {
        return receiver
    }

    fun getPageFragments(): ArrayList<PanelController>
    {
        return pageFragments
    }

    fun getPageLoader(): PageLoader?
    {
        return pageLoader
    }

    fun getPageName(): String
    {
        return pageName
    }

    fun hasPendingRequests(): Boolean
    {
        return firstRequestId != null || secondRequestId != null || (thirdRequestId != null)
    }

    /**
     * A single panel with a scrollable view takes precedence and returns early. Otherwise only the
     * first panel of a pair has scrolling toggled.
     */
    fun setPageVisible(visible: Boolean) {
        if (pageLoader?.getPanelController() != null && pageLoader?.getPanelController()?.getScrollableView() != null)
        {
            pageLoader?.getPanelController()?.setScrollEnabled(visible)
            return
        }
        if (pageList?.getPanels() != null && pageList?.getPanels()?.get(0)?.getScrollableView() != null)
        {
            pageList?.getPanels()?.get(0)?.setScrollEnabled(visible)
        }
    }

    /**
     * While AppUtils.pendingRedraw is set, the task is handed to UpdateType; otherwise it runs at
     * once on the calling thread.
     */
    override fun runTask(task: Runnable) {
        val updateFlowView: UpdateType = UpdateType(this, task)
        if (AppUtils.pendingRedraw)
        {
            updateFlowView.execute()
        }
        else
        {
            task.run()
        }
    }

    /**
     * The same receiver is registered for both actions. unregisterReceivers removes it with one
     * call, because LocalBroadcastManager drops every filter registered for that receiver.
     */
    override fun registerReceivers() {
        val intentFilter: IntentFilter = IntentFilter("carouselAnimationsComplete")
        LocalBroadcastManager.getInstance(MainActivity.getInstance()).registerReceiver(getReceiver(), intentFilter)
        val networkFilter: IntentFilter = IntentFilter("network connection reestablished")
        LocalBroadcastManager.getInstance(MainActivity.getInstance()).registerReceiver(getReceiver(), networkFilter)
    }

    /**
     * Asks the fragment to load only when no page request is pending, the network is connected and
     * the fragment is active.
     */
    fun showPlaceholderIfNeeded() {
        if (!hasPendingRequests())
        {
            if (NetworkUtil.isNetworkConnected() && fragment.isActive)
            {
                // For example, it loads when no page model has arrived yet or when a loader or
                // pair exists. With a page model but no panel and no filter link it does nothing.
                if (pageModel == null || pageLoader != null || pageList != null || pageModel?.filterLink != null)
                {
                    fragment.loadContent()
                }
            }
        }
    }

    fun pauseLoads()
    {
        // The loader takes precedence; the title's search text is reset only in the single-panel
        // case.
        if (pageLoader != null)
        {
            pageLoader?.getPanelController()?.onExit()
            titleController?.resetSearchText()
        }
        else if (pageList != null)
        {
            // The !! throws if a pair exists but getPanels returns null.
            pageList?.getPanels()!!.forEach {
                it.onExit()
            }
        }
    }

    fun resumeLoads()
    {
        // Mirrors pauseLoads: the single panel first, otherwise every panel of the pair.
        if (pageLoader != null)
        {
            pageLoader?.getPanelController()?.showLoading()
        }
        else if (pageList != null)
        {
            pageList?.getPanels()!!.forEach {
                it.showLoading()
            }
        }
    }

    override fun unregisterReceivers() {
        LocalBroadcastManager.getInstance(MainActivity.getInstance()).unregisterReceiver(getReceiver())
    }

    fun setCancelToken(cancelToken: Int?) {
        this.cancelToken = cancelToken
    }

    override fun onClose() {
        // Sent through the application context so any local receiver of "dismissKeyboard" gets it.
        val dismissKeyboard: Intent = Intent("dismissKeyboard")
        LocalBroadcastManager.getInstance(MainActivity.getInstance().applicationContext).sendBroadcast(dismissKeyboard)
    }

    override fun onNavigate(filterHost: FilterHost?) {
        cancelToken?.let {
            ServerRequests.cancelRequest(it)
            cancelToken = null
        }
        var oldModel: OptionIndex? = null
        if (filterHost != null)
        {
            oldModel = filterHost.index
        }
        // pageItem!! throws if no page model has set a page item yet.
        val priceList: PriceList = PriceList(pageItem!!)
        // In fallback mode each key's first selected value is sent as a name/value pair. For
        // example, {"Color": ["Red","Blue"], "Size": []} adds only Color=Red, and Size is skipped.
        if (oldModel != null && oldModel.isFallback && !oldModel.selectionMap.isEmpty())
        {
            for (key in oldModel.selectionMap.keys)
            {
                if ((oldModel.selectionMap[key]?.size ?: 0) > 0)
                {
                    priceList.items?.add(AttributeNameValue(key, oldModel.selectionMap[key]!!.get(0)).toJson())
                }
            }
        }
        else
        {
            if (oldModel != null && !oldModel.selectionMap.isEmpty())
            {
                val rs: ArrayList<ProductAttributeValue> = ArrayList()
                val unresolved: ArrayList<JSONObject> = ArrayList()
                // Each key's first selected value is looked up with findCell. Matches become
                // attribute values, and values with no match are kept as name/value JSON.
                for (key in oldModel.selectionMap.keys)
                {
                    if ((oldModel.selectionMap[key]?.size ?: 0) > 0)
                    {
                        val att = oldModel.findCell(oldModel.selectionMap.get(key)?.get(0), key)
                        if (att != null)
                        {
                            rs.add(att)
                        }
                        else
                        {
                            unresolved.add(AttributeNameValue(key, oldModel.selectionMap.get(key)!!.get(0)).toJson())
                        }
                    }
                }
                // Resolved attributes are set first and unresolved pairs are appended after them,
                // so resolved entries come first in the list.
                priceList.setItems(rs)
                priceList.items?.addAll(unresolved)
            }
        }
        // panelData must be a ProductDetails here or the cast throws. The returned id is kept so
        // the next navigation can cancel it.
        cancelToken = ServerRequests.fetchPartNumberSearch(priceList, (panelData as ProductDetails).partNumber, ItemPresentationHandler(this, filterHost))
    }

    override fun showContainerPage(linkData: ContainerPageLinkData?, links: MutableList<*>?) {
        // In this debug mode the broadcast carries only the chosen link, while its position is
        // still its index in the full list: -1 if absent, or null when links is null.
        if (AppUtils.isDebugMode() && AppUtils.isNoSiblingsDebug())
        {
            AppUtils.markCarouselAnimating()
            val pageChangeIntent: Intent = Intent("changePageAction")
            val list: ArrayList<Any?> = ArrayList()
            if (linkData != null) {
                list.add(linkData)
            }
            pageChangeIntent.putExtra("linkTyp", ContainerPageLinkData::class.java.toString())
            pageChangeIntent.putExtra("linkText", list)
            pageChangeIntent.putExtra("linkPosition", if (links != null) links.indexOf(linkData) else null)
            LocalBroadcastManager.getInstance(MainActivity.getInstance().applicationContext).sendBroadcast(pageChangeIntent)
        }
        else
        {
            AppUtils.markCarouselAnimating()
            val pageChangeIntent: Intent = Intent("changePageAction")
            pageChangeIntent.putExtra("linkTyp", ContainerPageLinkData::class.java.toString())
            // The cast throws if links is a non-null list that is not an ArrayList.
            pageChangeIntent.putExtra("linkText", links as ArrayList<*>?)
            pageChangeIntent.putExtra("linkPosition", links?.indexOf(linkData))
            LocalBroadcastManager.getInstance(MainActivity.getInstance().applicationContext).sendBroadcast(pageChangeIntent)
        }
    }

    override fun attachView(view: View?) {
        val title: ViewGroup? = container?.findViewById<ViewGroup?>(R.id.PageTitleContainer)
        // Index 0 puts the view first in the title container, and bringToFront then draws it above
        // its siblings.
        title?.addView(view, 0)
        view?.bringToFront()
    }

    override fun showDynamicPage(linkData: DynamicPageLinkData?, links: MutableList<*>?) {
        // Like the normal branch of showContainerPage, but tagged with the DynamicPageLinkData
        // class name.
        AppUtils.markCarouselAnimating()
        val pageChangeIntent: Intent = Intent("changePageAction")
        pageChangeIntent.putExtra("linkTyp", DynamicPageLinkData::class.java.toString())
        pageChangeIntent.putExtra("linkText", links as ArrayList<*>?)
        // indexOf gives -1 when linkData is not in the list; a null list sends a null position.
        pageChangeIntent.putExtra("linkPosition", if (links == null) null else links.indexOf(linkData))
        LocalBroadcastManager.getInstance(MainActivity.getInstance().applicationContext).sendBroadcast(pageChangeIntent)
    }

    fun setPageActive(active: Boolean) {
        // Nothing to do for this presenter.
    }
}
