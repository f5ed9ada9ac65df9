package app.orderdetail

import android.os.Message

import app.network.ResponseHandler

import app.order.model.OrderDetail

internal class OrderDetailHandler(
    private val orderDetailOwner: OrderDetailPage
) : ResponseHandler() {
    /**
     * Payloads other than OrderDetail are ignored. The model is built from pageData after it
     * is assigned.
     */
    override fun onSuccess(message: Message?) {
        if (message != null && message.obj is OrderDetail) {
            orderDetailOwner.pageData = message.obj as OrderDetail
            orderDetailOwner.orderModel = OrderDetailModel(orderDetailOwner.pageData as OrderDetail)
            orderDetailOwner.ready = true
            orderDetailOwner.contentView
        }
    }

    override fun onError(message: Message?) {
    }

    /**
     * Warnings go through the error path, which does nothing.
     */
    override fun onWarning(msg: Message) {
        onError(msg)
    }
}
