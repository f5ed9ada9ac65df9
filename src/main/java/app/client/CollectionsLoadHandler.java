/*
 * Stores the orders from a successful order-history response in MorePageView's static
 * recentProducts without touching any view; warnings and errors change nothing.
 */
package app.client;

import android.os.Message;

import app.network.ResponseHandler;
import app.order.OrderHistoryModel;

class CollectionsLoadHandler extends ResponseHandler {
    @Override
    public void onSuccess(Message message) {
        MorePageView.recentProducts = ((OrderHistoryModel)message.obj).getOrders();
    }

    @Override
    public void onWarning(Message message) {
        this.onError(message);
    }

    @Override
    public void onError(Message message) {
    }
}
