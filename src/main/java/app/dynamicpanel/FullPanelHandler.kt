package app.dynamicpanel

import android.os.Message
import app.catalog.model.CollectionsPage
import app.page.ContainerPage
import app.flow.MisaNiaLink
import app.flow.ProductPageData
import app.network.ResponseHandler
import app.network.parsing.SurfacedProductList
import okhttp3.Response

/**
 * requestId is passed on with the result to applyPageModel and createPageLoader.
 */
class FullPanelHandler(
    private val manager: DynamicPanelPresenter,
    private val requestId: Long
) : ResponseHandler() {
    /**
     * Hands an HTTP response payload to [DynamicPanelPresenter.handleLoadResult]
     * so the UI can surface the failure.
     */
    override fun onError(msg: Message) {
        // Only Response payloads are forwarded; any other error payload is dropped.
        if (msg.obj is Response)
            manager.handleLoadResult(msg.obj as Response)
    }

    /**
     * Clears the third request id and dispatches the result. A
     * [ContainerPage] gets the page link data and is applied as the page
     * model; a [PageData] becomes the panel data, its deselect
     * links are stored and the page loader is created; an `ArrayList` of
     * panel data is stored and its first entry creates the page list.
     */
    override fun onSuccess(msg: Message) {
        // Cleared before dispatch, so it is null even if a branch below throws.
        manager.thirdRequestId = null
        when (msg.obj) {
            is ContainerPage -> {
                manager.apply {
                    (msg.obj as ContainerPage).linkData = pageLinkData
                    applyPageModel(msg.obj as ContainerPage, requestId)
                }
            }
            is PageData -> {
                manager.apply {
                    panelData = (msg.obj as PageData)
                    // Null deselect links are stored as an empty list.
                    filterLinks = (panelData?.getItems() ?: arrayListOf<MisaNiaLink>()) as ArrayList<MisaNiaLink>
                    if (panelData is CollectionsPage) {
                        loadData()
                        initPanelSource()
                    }
                    createPageLoader(requestId)
                }
            }
            is ArrayList<*> -> {
                manager.apply {
                    setPageVisible(true)
                    // These checks read the array from the previous response, before it is
                    // replaced below.
                    if (panelDataList?.get(1) is ProductPageData &&
                        panelDataList?.get(0) is SurfacedProductList
                    ) {
                        selectedFilters =
                            (panelDataList?.get(1) as ProductPageData).filteringText
                        pageIndex =
                            (panelDataList?.get(0) as SurfacedProductList).productsInScope.size
                    }
                    panelDataList = msg.obj as ArrayList<PageData>
                    // The first entry becomes the panel data; an empty list throws.
                    panelData = panelDataList?.get(0) as PageData?
                    filterLinks = (panelData?.getItems() ?: arrayListOf<MisaNiaLink>()) as ArrayList<MisaNiaLink>
                    createPageList()
                }
            }
        }
    }

    /**
     * Warnings take the same path as errors.
     */
    override fun onWarning(msg: Message) {
        onError(msg)
    }
}
