/*
 * Handles the reply to an order id search: success stores the returned ids as the page's order
 * summaries and passes them to the callback, and a 500 repeats the search for the same query.
 */
package orderhistory

import app.network.ResponseHandler
import app.order.OrderIdsResponse
import android.os.Message
import callbacks.ClickCallback

internal class SearchRetryHandler(
    private val page: OrderHistoryPage,
    private val callback: ClickCallback?,
    private val query: String,
) : ResponseHandler() {

    override fun onSuccess(msg: Message) {
        page.activeFilterRequestId = 0
        val orderData = page.orderData
        val orderIdsResponse = msg.obj as OrderIdsResponse
        orderData.setOrderSummaries(orderIdsResponse.getOrderIds())
        callback?.onDataLoaded(page.orderData.getOrderSummaries())
    }

    override fun onWarning(msg: Message) {
        onError(msg)
    }

    override fun onError(msg: Message) {
        // Server errors are retried up to five times before the counter is reset.
        if (msg.arg1 == 500) {
            // The filter request id doubles as the retry count: 0 through 4 retry, and a 500 at 5
            // resets it.
            if (page.activeFilterRequestId < 5) {
                page.activeFilterRequestId++
                page.dataRequestId = page.loadOrderIdsForSearchText(query, callback)
            } else {
                page.activeFilterRequestId = 0
            }
        } else {
            page.activeFilterRequestId = 0
        }
    }
}
