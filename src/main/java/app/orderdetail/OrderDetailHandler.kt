package app.orderdetail

import android.os.Message

import app.network.ResponseHandler

import com.drabetia.drabetia_carr_app.data.Objects.OrderDetail.OrderDetailData

internal class OrderDetailHandler(
    private val orderDetailOwner: OrderDetailPage
) : ResponseHandler() {
    /**
     * Payloads other than OrderDetailData are ignored. The model is built from dataSource after it
     * is assigned.
     */
    override fun onSuccess(message: Message?) {
        if (message != null && message.obj is OrderDetailData) {
            orderDetailOwner.dataSource = message.obj as OrderDetailData
            orderDetailOwner.setOrderModel(OrderModel(orderDetailOwner.dataSource as OrderDetailData))
            orderDetailOwner.isReady = true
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
