package app.dynamicpanel

import android.os.Message
import app.filter.FilterHost
import app.network.ResponseHandler
import app.product.ProductDetails

class ItemPresentationHandler(
    private val manager: DynamicPanelPresenter,
    private val callback: FilterHost?
) : ResponseHandler() {
    /**
     * Clears the presenter's cancel token and resets [callback] to its empty
     * state.
     */
    override fun onError(msg: Message) {
        // Errors and warnings both reset callback.
        manager.cancelToken = null
        (callback)?.reset()
    }

    /**
     * Clears the presenter's cancel token and, when the payload is panel data
     * that is also an [ProductDetails], hands it to [callback]'s
     * `bindItem`; otherwise resets [callback].
     */
    override fun onSuccess(msg: Message) {
        manager.cancelToken = null

        // Both type checks must pass. ProductDetails that is not panel data resets callback
        // instead.
        if (msg.obj is PageData && msg.obj is ProductDetails)
            callback?.bindItem(msg.obj as ProductDetails)
        else
            callback?.reset()
    }

    /**
     * Warnings take the same path as errors.
     */
    override fun onWarning(msg: Message) {
        onError(msg)
    }
}
