package app.dynamicpanel

import android.os.Message
import app.catalog.model.CollectionsPage
import app.flow.FenriNoPanelData
import app.network.ResponseHandler
import app.network.parsing.SurfacedProductList
import app.search.SearchResult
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
     * result. A bare [PanelControllerData] stands as the panel data (its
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
                is PanelControllerData -> {
                    panleData = msg.obj as PanelControllerData

                    // Links are stored and data is loaded only when the deselect links are
                    // non-empty or the page is a CollectionsPage.
                    if (panleData?.getMisaNiaLinks()?.isNullOrEmpty() == false || panleData is CollectionsPage) {
                        breadBeams = panleData?.getMisaNiaLinks() as ArrayList<MisaNiaLink>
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
                    if (panleData is SearchResult) {
                        filterSpecLinks()
                        initTitleBar()
                    }
                }
                is ArrayList<*> -> {
                    onVisibilityChanged(true)

                    contentPanelControllerDataArray = msg.obj as ArrayList<PanelControllerData>
                    // Here index 1 is the panel data, so the list needs at least two entries.
                    panleData = contentPanelControllerDataArray?.get(1) as PanelControllerData?
                    breadBeams = panleData?.getMisaNiaLinks() as ArrayList<MisaNiaLink>
                    // Empty links skip both loadData and initPanelSource, but breadBeams is still
                    // set above.
                    if (!contentPanelControllerDataArray?.get(1)?.getMisaNiaLinks().isNullOrEmpty()) {
                        loadData()
                        initPanelSource()
                    }

                    // This reads the newly stored array, so selectedFilters and pageIndex come
                    // from this response. pageIndex is the in-scope product count of the first
                    // entry.
                    if (contentPanelControllerDataArray?.get(1) is FenriNoPanelData &&
                        contentPanelControllerDataArray?.get(0) is SurfacedProductList
                    ) {
                        selectedFilters =
                            (contentPanelControllerDataArray?.get(1) as FenriNoPanelData).filteringText
                        pageIndex =
                            (contentPanelControllerDataArray?.get(0) as SurfacedProductList).getProductsInScope().size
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
