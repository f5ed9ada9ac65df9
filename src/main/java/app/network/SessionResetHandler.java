/*
 * Handles the session request started by DeferredHandler. On success it flushes cookies and
 * resumes the ApiClient's pending processing. On a warning or error it calls
 * ServerRequests.restartOrientation.
 */
package app.network;

import android.os.Message;

import app.ui.AppUtils;

class SessionResetHandler extends ResponseHandler {
    final DeferredHandler parent;

    SessionResetHandler(DeferredHandler defferedHandler) {
        this.parent = defferedHandler;
    }

    @Override
    public void onSuccess(Message msg) {
        // Cookies are flushed before processing resumes so that the pending requests use the new
        // session's cookies.
        AppUtils.flushCookies();
        this.parent.session.processWhenReady();
    }

    @Override
    public void onWarning(Message msg) {
        onError(msg);
    }

    @Override
    public void onError(Message msg) {
        ServerRequests.restartOrientation();
    }
}
