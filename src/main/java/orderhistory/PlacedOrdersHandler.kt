package orderhistory

import app.network.ResponseHandler
import app.order.OrderDetails
import app.order.OrderPaymentController
import app.order.OrderHistoryModel
import android.os.Message

internal class PlacedOrdersHandler(
    private val page: OrderHistoryPage,
    private val orderNumber: String,
) : ResponseHandler() {

    override fun onSuccess(msg: Message) {
        // Both outcomes clear idsRequestId before anything else.
        page.idsRequestId = null
        page.dataRetryCount = 0
        val orderHistoryModel = msg.obj as OrderHistoryModel
        val orders: ArrayList<*> = orderHistoryModel.getOrders()
        // If summaries exist and the last order and the last summary match, the more page is
        // set empty; rows are still appended.
        if (page.orderData.getOrderSummaries().isNotEmpty()
            && (orders.last() as OrderDetails).getOrderId() ==
            page.orderData.getOrderSummaries().last()
        ) {
            page.morePage?.emptyState = true
        }
        val arrayList: ArrayList<OrderPaymentController> = ArrayList()
        val iterator = orders.iterator()
        while (iterator.hasNext()) {
            // Every element must be an OrderDetails; any other type throws ClassCastException.
            arrayList.add(OrderPaymentController(iterator.next() as OrderDetails))
        }
        page.orderData.addPlacedOrders(arrayList)
        val orderItems = page.toPlacedOrderItems(arrayList)
        page.morePage?.appendRowControllers(orderItems)
    }

    override fun onWarning(msg: Message) {
        onError(msg)
    }

    override fun onError(msg: Message) {
        page.idsRequestId = null
        // Server errors are retried up to five times; otherwise the page is marked empty.
        if (msg.arg1 == 500) {
            if (page.dataRetryCount < 5) {
                page.dataRetryCount++
                page.showMessage(orderNumber)
            } else {
                page.dataRetryCount = 0
                page.morePage?.markEmptyState()
            }
        } else {
            page.dataRetryCount = 0
            page.morePage?.markEmptyState()
        }
    }
}
