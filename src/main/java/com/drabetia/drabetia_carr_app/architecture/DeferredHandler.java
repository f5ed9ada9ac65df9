/*
 * Second stage of the session start chain. On success it flushes cookies and then resumes the
 * session through the parent MainHandler's activity. On error or warning it restarts orientation
 * on the server, but only when the network check passes.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;

import app.network.NetworkUtil;
import app.network.ResponseHandler;
import app.network.ServerRequests;
import app.ui.AppUtils;

class DeferredHandler extends ResponseHandler {
    final MainHandler parent;

    DeferredHandler(MainHandler mainHandler) {
        this.parent = mainHandler;
    }

    @Override
    public void onSuccess(Message message) {
        AppUtils.flushCookies();
        this.parent.activity.resumeSession();
    }

    @Override
    public void onError(Message message) {
        if (NetworkUtil.checkNetwork()) {
            ServerRequests.restartOrientation();
        }
    }

    @Override
    public void onWarning(Message message) {
        onError(message);
    }
}
