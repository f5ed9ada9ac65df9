/*
 * Stores the saved orders from a successful response in MorePageView's static collectionEntries
 * without redrawing; warnings go to onError, which does nothing, so the old list stays.
 */
package app.client;

import android.os.Message;

import app.network.ResponseHandler;
import app.savedorders.SavedOrdersSection;

class ColletionsSavedHandler extends ResponseHandler {
    @Override
    public void onSuccess(Message message) {
        MorePageView.collectionEntries = ((SavedOrdersSection)message.obj).getSavedOrders();
    }

    @Override
    public void onWarning(Message message) {
        this.onError(message);
    }

    @Override
    public void onError(Message message) {
    }
}
