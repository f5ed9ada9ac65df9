/*
 * Handles a server reply. Success flushes cookies, sets the static MainActivity.launchHandled flag
 * and reloads the home page. A warning or error calls ServerRequests.restartOrientation and paints
 * the window's decor view black.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;

import app.network.ResponseHandler;
import app.network.ServerRequests;
import app.ui.AppUtils;
import com.drabetia.drabetia_carr_app.R;

class BlackScreenHandler extends ResponseHandler {
    final MainActivity activity;
    BlackScreenHandler(MainActivity activity) { this.activity = activity; }
    @Override
    public void onSuccess(Message msg) { AppUtils.flushCookies(); MainActivity.launchHandled = true; activity.reloadHome(); }
    @Override
    public void onWarning(Message msg) { this.onError(msg); }
    @Override
    public void onError(Message msg) { ServerRequests.restartOrientation(); activity.getWindow().getDecorView().setBackgroundColor(MainActivity.getAppResources().getColor(R.color.black)); }
}
