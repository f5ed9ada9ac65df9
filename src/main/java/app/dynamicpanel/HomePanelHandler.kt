package app.dynamicpanel

import android.os.Message
import app.catalog.model.CollectionsPage
import app.flow.MisaNiaLink
import app.flow.ProductPageData
import app.network.ResponseHandler
import app.network.parsing.SurfacedProductList
import search.SearchResult
import okhttp3.Response

class HomePanelHandler(
    private val manager: DynamicPanelPresenter,
    private val requestId: Long
) : ResponseHandler() {
    /**
     * Hands an HTTP response payload to [DynamicPanelPresenter.handleLoadResult]
     * so the UI can surface the failure.
     */
    override fun onError(message: Message?) {
        if (message?.obj is Response)
            manager.handleLoadResult(message.obj as Response)
    }

    /**
     * Clears the second request id, resets the item index and dispatches the
     * result. A bare [PageData] stands as the panel data (its
     * deselect links are stored and data is loaded only when it carries a
     * non-empty list or is a [CollectionsPage]); an [ArrayList] of paired
     * panels is stored, its second panel becomes the panel data, and that
     * panel decides whether data is loaded before the page list is created.
     * A [SearchResult] also adds the filter spec links and title bar.
     */
    override fun onSuccess(msg: Message) {
        manager.apply {
            // The request id is cleared and itemIndex reset before any branch runs.
            secondRequestId = null
            itemIndex = 0
            when (msg.obj) {
                is PageData -> {
                    panelData = msg.obj as PageData

                    // Links are stored and data is loaded only when the deselect links are
                    // non-empty or the page is a CollectionsPage.
                    if (panelData?.getItems()?.isNullOrEmpty() == false || panelData is CollectionsPage) {
                        filterLinks = (panelData?.getItems() ?: arrayListOf<MisaNiaLink>()) as ArrayList<MisaNiaLink>
                        loadData()
                    }
                    // pageName must be non-null. The comparison ignores case, so "home" also skips
                    // panel source setup.
                    if (pageName!!.uppercase() != "HOME") {
                        initPanelSource()
                    }
                    createPageLoader(requestId)

                    // Runs after createPageLoader, so the loader exists before the spec links and
                    // title bar are set.
                    if (panelData is SearchResult) {
                        filterSpecLinks()
                        initTitleBar()
                    }
                }
                is ArrayList<*> -> {
                    setPageVisible(true)

                    panelDataList = msg.obj as ArrayList<PageData>
                    // Here index 1 is the panel data, so the list needs at least two entries.
                    panelData = panelDataList?.get(1) as PageData?
                    filterLinks = (panelData?.getItems() ?: arrayListOf<MisaNiaLink>()) as ArrayList<MisaNiaLink>
                    // Empty links skip both loadData and initPanelSource, but filterLinks is still
                    // set above.
                    if (!panelDataList?.get(1)?.getItems().isNullOrEmpty()) {
                        loadData()
                        initPanelSource()
                    }

                    // This reads the newly stored array, so selectedFilters and pageIndex come
                    // from this response. pageIndex is the in-scope product count of the first
                    // entry.
                    if (panelDataList?.get(1) is ProductPageData &&
                        panelDataList?.get(0) is SurfacedProductList
                    ) {
                        selectedFilters =
                            (panelDataList?.get(1) as ProductPageData).filteringText
                        pageIndex =
                            (panelDataList?.get(0) as SurfacedProductList).productsInScope.size
                    }
                    createPageList()
                }
            }
        }
    }

    /**
     * Warnings take the same path as errors.
     */
    override fun onWarning(message: Message?) {
        onError(message)
    }
}
