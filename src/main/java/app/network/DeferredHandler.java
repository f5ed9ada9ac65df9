/*
 * Reacts to a successful response by starting a new server session, whose result
 * SessionResetHandler handles. It keeps the ApiClient so that handler can resume it.
 */
package app.network;

import android.os.Message;

class DeferredHandler extends ResponseHandler {
    final ApiClient session;

    DeferredHandler(ApiClient session) {
        this.session = session;
    }

    @Override
    public void onSuccess(Message msg) {
        ServerRequests.startSession( new SessionResetHandler(this));
    }
    @Override
    public void onWarning(Message msg) {
        // Warnings are handled like errors, and errors are ignored here.
        onError(msg);
    }

    @Override
    public void onError(Message msg) {
    }
}
