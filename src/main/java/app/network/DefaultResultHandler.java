/*
 * Handles an authentication result that needs no follow-up request: success flushes cookies, and
 * both errors and warnings call ServerRequests.restartOrientation.
 */
package app.network;

import android.os.Message;

import app.ui.AppUtils;

class DefaultResultHandler extends ResponseHandler {
    DefaultResultHandler() {
    }

    @Override // app.network.ResponseHandler
    public void onError(Message message) {
        ServerRequests.restartOrientation();
    }

    @Override // app.network.ResponseHandler
    public void onSuccess(Message message) {
        AppUtils.flushCookies();
    }

    @Override // app.network.ResponseHandler
    public void onWarning(Message message) {
        onError(message);
    }
}
