/*
 * Handles the order-history page load. Failed requests are retried, and on success the orders are
 * stored in MorePageView.recentProducts and the placed-order collection is refreshed.
 */
package app.client;

import android.os.Message;

import app.network.ResponseHandler;
import app.order.OrderHistoryModel;

class PageLoadHandler extends ResponseHandler {
    final MorePageView owner;
    final String url;
    PageLoadHandler(MorePageView morePageView, String url) {
        super();
        this.owner = morePageView;
        this.url = url;
    }

    @Override
    public void onError(Message message) {
        // tapCount on the owner counts retries: failures at counts 0 through 4 each retry the same
        // url, so a request is tried at most six times before the list and rows are cleared.
        if (this.owner.tapCount < 5) {
            this.owner.tapCount++;
            this.owner.reloadRecentProducts(this.url);
            return;
        }
        this.owner.tapCount = 0;
        MorePageView.recentProducts.clear();
        this.owner.placedCollection.clearRowControllers();
        this.owner.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(Message message) {
        // Success resets the count, so a later failure again gets five retries.
        this.owner.tapCount = 0;
        MorePageView.recentProducts = ((OrderHistoryModel)message.obj).getOrders();
        this.owner.refreshLayout.setRefreshing(false);
        if (this.owner.placedCollection.isInitialized()) {
            this.owner.placedCollection.replaceRowControllers(this.owner.buildRecentProductItems());
            return;
        }
        this.owner.refreshRecentProductList();
    }

    @Override
    public void onWarning(Message message) {
        this.onError(message);
    }
}
