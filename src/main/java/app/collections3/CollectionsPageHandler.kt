/*
 * Applies a loaded CollectionsPage to the panel. On success it clears the panel's collection and
 * reloads it, then updates the product count and redraws before it calls the optional callback and
 * unlocks the tools. On errors and warnings it retries the collection load with a per-panel
 * counter, and gives up by marking the empty state.
 */
package app.collections3

import android.os.Message
import app.catalog.model.CollectionsPage
import app.network.ResponseHandler

class CollectionsPageHandler(val panel: CustomerCollectionView, val callback: ((CollectionsPage) -> Unit)?):
    ResponseHandler() {

    override fun onSuccess(msg: Message) {
        val page = msg.obj as CollectionsPage
        cancelPendingLoadStatic(panel)
        val controller = getProductAdapter(panel)
        // The empty state is set only when the page has zero product summaries, and it is set
        // before the reload.
        controller?.emptyState = page.productSummaries.size == 0
        getCollection(panel)?.clear()
        getCollection(panel)?.load(page)
        panel.setProductCount(getCollection(panel)?.getItemPaths()?.size ?: 0)
        getProductAdapter(panel)?.recyclerView?.adapter?.notifyDataSetChanged()
        // The `!!` throws if the panel has no collection, so the refresh indicator is not hidden
        // and the callback is not invoked in that case.
        panel.renderCollection(getCollection(panel)!!)
        hideRefresh(panel)
        callback?.invoke(page)
        panel.toolset?.setToolsClickable(true)
        panel.toolset?.expand()
    }

    override fun onError(msg: Message) {
        // Tools are re-enabled on every error. Errors other than 500 also cancel the pending load and hide the refresh indicator.
        panel.toolset?.setToolsClickable(true)
        // On a server error, retry up to five times before giving up
        if (msg.arg1 == 500) {
            // The getScrollY value counts retries. Values 0 to 4 start a new load and raise it by
            // one. At 5 it goes back to 0 and the empty state is shown.
            if (getScrollY(panel) < 5) {
                setScrollY(panel, getScrollY(panel) +  1)
                cancelPendingLoadStatic(panel)
                panel.pendingRequest = panel.loadCollections(callback)
            } else {
                setScrollY(panel, 0)
                getProductAdapter(panel)?.markEmptyState()
                cancelPendingLoadStatic(panel)
                hideRefresh(panel)
            }
        } else {
            cancelPendingLoadStatic(panel)
            hideRefresh(panel)
        }
    }

    override fun onWarning(msg: Message) {
        onError(msg)
    }
}
