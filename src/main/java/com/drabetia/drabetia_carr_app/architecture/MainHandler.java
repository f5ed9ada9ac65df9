/*
 * First stage of the session start chain. A successful response starts the server session with a
 * DeferredHandler bound to this handler, and that handler later resumes the session through this
 * handler's activity.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;

import app.network.ResponseHandler;
import app.network.ServerRequests;

class MainHandler extends ResponseHandler {
    final MainActivity activity;

    MainHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(Message message) {
        ServerRequests.startSession(new DeferredHandler(this));
    }

    @Override
    public void onError(Message message) {
    }

    @Override
    public void onWarning(Message message) {
        onError(message);
    }
}
