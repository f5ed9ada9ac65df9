package app.collections3

import android.os.Message
import app.catalog.model.ProductItem
import app.network.ResponseHandler

class CollectionsProductsHandler(val panel: CustomerCollectionView, val query: String): ResponseHandler() {

    /**
     * An empty result sets the empty state, then still runs the append steps with an empty list.
     */
    override fun onSuccess(msg: Message) {
        val results = msg.obj as ArrayList<ProductItem>
        val items = results.map { PreviousOrderItem(it) }.toCollection( arrayListOf())
        if (items.size == 0) {
            getProductAdapter(panel)?.emptyState = true
            getProductAdapter(panel)?.markEmptyState()
        }
        getCollection(panel)?.addPreviouslyOrderedModels(items)
        val newItems = panel.buildProductCells(items)
        getProductAdapter(panel)?.appendRowControllers(newItems)
    }

    override fun onError(msg: Message) {
        cancelPendingLoadStatic(panel)
        // On a server error, retry up to five times before giving up
        if (msg.arg1 == 500) {
            // The retry count is kept through getScrollX/setScrollX.
            if (getScrollX(panel) < 5) {
                setScrollX(panel, getScrollX(panel) + 1)
                // The retry is issued by showMessage(query).
                panel.showMessage(query)
            } else {
                setScrollX(panel, 0)
                getProductAdapter(panel)?.markEmptyState()
            }
        } else {
            // Errors other than 500 reset the count without retrying, so later server errors
            // get the full number of retries.
            setScrollX(panel, 0)
        }
    }

    override fun onWarning(msg: Message) {
        onError(msg)
    }
}
