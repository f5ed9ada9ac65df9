/*
 * Handles the saved-orders response. It stores the returned saved orders in MorePageView's shared
 * static list and redraws the saved collection on the owning page. Errors and warnings instead
 * clear both the list and its rows, and every path stops the pull-to-refresh spinner.
 */
package app.client;

import android.os.Message;

import app.network.ResponseHandler;
import app.savedorders.SavedOrdersSection;

class CollectionsHandler extends ResponseHandler {
    final MorePageView owner;
    CollectionsHandler(MorePageView morePageView) {
        super();
        this.owner = morePageView;
    }

    @Override
    public void onError(Message message) {
        MorePageView.collectionEntries.clear();
        this.owner.savedCollection.clearRowControllers();
        this.owner.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(Message message) {
        MorePageView.collectionEntries = ((SavedOrdersSection)message.obj).getSavedOrders();
        this.owner.refreshLayout.setRefreshing(false);
        // An already built collection only swaps its rows; otherwise refreshSavedCollectionList
        // builds the whole list.
        if (this.owner.savedCollection.isInitialized()) {
            this.owner.savedCollection.replaceRowControllers(this.owner.buildSavedCollectionItems());
        } else {
            this.owner.refreshSavedCollectionList();
        }
    }

    @Override
    public void onWarning(Message message) {
        this.onError(message);
    }
}
