/*
 * Handles the reply to an order history load for a list of ids: success clears the page's retry
 * count and hands the loaded orders to the callback, while warnings and errors share one path
 * where a 500 reloads the same ids.
 */
package orderhistory

import app.network.ResponseHandler
import app.order.OrderHistoryModel
import android.os.Message
import callbacks.ClickCallback

internal class OrderListRetryHandler(
    private val page: OrderHistoryPage,
    private val callback: ClickCallback?,
    private val orders: ArrayList<String>,
) : ResponseHandler() {

    override fun onSuccess(msg: Message) {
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
                // This count is the same page field that OrderHistoryRetryHandler counts with.
                page.idsRetryCount++
                page.dataRequestId = page.loadOrderHistoryForIds(orders, callback)
            } else {
                page.idsRetryCount = 0
            }
        } else {
            page.idsRetryCount = 0
        }
    }
}
