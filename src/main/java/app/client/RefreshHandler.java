/*
 * Handles the collections summary response, filling MorePageView's recently and frequently ordered
 * lists and their rows. An error or warning clears them instead. Every path stops the refresh
 * spinner and redraws the headers last.
 */
package app.client;

import android.os.Message;

import app.api.parsers.CollectionsSummary;
import app.network.ResponseHandler;

class RefreshHandler extends ResponseHandler {
    final MorePageView owner;
    RefreshHandler(MorePageView morePageView) {
        super();
        this.owner = morePageView;
    }

    @Override
    public void onError(Message message) {
        MorePageView.recentlyOrderedHeaders.clear();
        MorePageView.frequentlyOrderedHeaders.clear();
        this.owner.recentlyOrderedCollection.clearRowControllers();
        this.owner.frequentlyOrderedCollection.clearRowControllers();
        this.owner.refreshLayout.setRefreshing(false);
        // Runs after the lists and rows are cleared, so the headers are redrawn from empty data.
        this.owner.refreshRecentHeaders();
    }

    @Override
    public void onSuccess(Message message) {
        MorePageView.applyProductLists((CollectionsSummary)message.obj);
        this.owner.refreshLayout.setRefreshing(false);
        // Each collection is handled on its own: if already built it swaps its rows, otherwise its
        // whole list is built.
        if (this.owner.recentlyOrderedCollection.isInitialized()) {
            this.owner.recentlyOrderedCollection.replaceRowControllers(this.owner.buildRecentlyOrderedItems());
        } else {
            this.owner.refreshRecentlyOrderedList();
        }
        if (this.owner.frequentlyOrderedCollection.isInitialized()) {
            this.owner.frequentlyOrderedCollection.replaceRowControllers(this.owner.buildFrequentlyOrderedItems());
        } else {
            this.owner.refreshFrequentlyOrderedList();
        }
        this.owner.refreshRecentHeaders();
    }

    @Override
    public void onWarning(Message message) {
        this.onError(message);
    }
}
