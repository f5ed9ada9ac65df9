package app.dynamicpanel

import android.os.Message
import app.catalog.model.CollectionsPage
import app.container.ContainerPanelData
import app.flow.FenriNoPanelData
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
     * [ContainerPanelData] gets the page link data and is applied as the page
     * model; a [PanelControllerData] becomes the panel data, its deselect
     * links are stored and the page loader is created; an `ArrayList` of
     * panel data is stored and its first entry creates the page list.
     */
    override fun onSuccess(msg: Message) {
        // Cleared before dispatch, so it is null even if a branch below throws.
        manager.thirdRequestId = null
        when (msg.obj) {
            is ContainerPanelData -> {
                manager.apply {
                    (msg.obj as ContainerPanelData).pageLinkData = getPageLinkData()
                    applyPageModel(msg.obj as ContainerPanelData, requestId)
                }
            }
            is PanelControllerData -> {
                manager.apply {
                    panleData = (msg.obj as PanelControllerData)
                    // Requires the deselect links to be non-null for the cast.
                    breadBeams = panleData?.getMisaNiaLinks() as ArrayList<MisaNiaLink>
                    if (panleData is CollectionsPage) {
                        loadData()
                        initPanelSource()
                    }
                    createPageLoader(requestId)
                }
            }
            is ArrayList<*> -> {
                manager.apply {
                    onVisibilityChanged(true)
                    // These checks read the array from the previous response, before it is
                    // replaced below.
                    if (contentPanelControllerDataArray?.get(1) is FenriNoPanelData &&
                        contentPanelControllerDataArray?.get(0) is SurfacedProductList
                    ) {
                        selectedFilters =
                            (contentPanelControllerDataArray?.get(1) as FenriNoPanelData).filteringText
                        pageIndex =
                            (contentPanelControllerDataArray?.get(1) as SurfacedProductList).getProductsInScope().size
                    }
                    contentPanelControllerDataArray = msg.obj as ArrayList<PanelControllerData>
                    // The first entry becomes the panel data; an empty list throws.
                    panleData = contentPanelControllerDataArray?.get(0) as PanelControllerData?
                    breadBeams = panleData?.getMisaNiaLinks() as ArrayList<MisaNiaLink>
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
