package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;

import app.network.ResponseHandler;

/**
 * Reply to the account data request: the More page shows the refreshed account.
 */
class AccountDataHandler extends ResponseHandler {
    final MainActivity activity;
    AccountDataHandler(MainActivity activity) { this.activity = activity; }
    @Override
    public void onSuccess(Message msg) { activity.refreshMorePage(); }
    @Override
    public void onWarning(Message msg) { this.onError(msg); }
    @Override
    public void onError(Message msg) {}
}
