/*
 * Reacts to a successful refresh response by letting the ApiClient process its queued requests.
 * Warnings and errors do nothing.
 */
package app.network;

import android.os.Message;

class RefreshHandler extends ResponseHandler {
    final ApiClient session;

    RefreshHandler(ApiClient session) {
        this.session = session;
    }

    @Override
    public void onSuccess(Message msg) {
        session.drainQueue();
    }


    @Override
    public void onWarning(Message msg) {
        onError(msg);
    }

    @Override
    public void onError(Message msg) {
    }
}
