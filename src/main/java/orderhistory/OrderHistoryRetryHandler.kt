/*
 * Handles the reply to an order history load: success clears the page's retry count and passes the
 * model's orders to the callback, while warnings take the error path, where a 500 reissues the
 * load.
 */
package orderhistory

import app.network.ResponseHandler
import app.order.OrderHistoryModel
import android.os.Message
import callbacks.ClickCallback

internal class OrderHistoryRetryHandler(
    private val page: OrderHistoryPage,
    private val callback: ClickCallback?,
) : ResponseHandler() {

    override fun onSuccess(msg: Message) {
        // Clearing here lets a later failure begin a fresh round of retries.
        page.idsRetryCount = 0
        val orderHistoryModel = msg.obj as OrderHistoryModel
        val orders = orderHistoryModel.getOrders()
        callback?.onDataLoaded(orders)
    }

    override fun onWarning(msg: Message) {
        onError(msg)
    }

    override fun onError(msg: Message) {
        // Server errors are retried up to five times before the counter is reset.
        if (msg.arg1 == 500) {
            if (page.idsRetryCount < 5) {
                page.idsRetryCount++
                page.dataRequestId = page.loadOrderHistory(callback)
            } else {
                page.idsRetryCount = 0
            }
        } else {
            page.idsRetryCount = 0
        }
    }
}
