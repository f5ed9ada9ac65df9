/*
 * Applies a successful collections summary to MorePageView's static lists through
 * applyProductLists without redrawing; warnings and errors leave the lists unchanged.
 */
package app.client;

import android.os.Message;

import app.api.parsers.CollectionsSummary;
import app.network.ResponseHandler;

class SavedCollectionsHandler extends ResponseHandler {
    @Override
    public void onSuccess(Message message) {
        MorePageView.applyProductLists((CollectionsSummary)message.obj);
    }

    @Override
    public void onWarning(Message message) {
        this.onError(message);
    }

    @Override
    public void onError(Message message) {
    }
}
