/*
 * Reacts to a background load reply: success continues through MainActivity.initMain, while a
 * warning or error shows the load error and paints the window's decor view black.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;

import app.network.ResponseHandler;
import com.drabetia.drabetia_carr_app.R;

class BackgroundHandler extends ResponseHandler {
    final MainActivity activity;
    BackgroundHandler(MainActivity activity) { this.activity = activity; }
    @Override
    public void onSuccess(Message msg) { activity.initMain(); }
    @Override
    public void onWarning(Message msg) { this.onError(msg); }
    @Override
    public void onError(Message msg) { activity.showLoadError(); activity.getWindow().getDecorView().setBackgroundColor(MainActivity.getAppResources().getColor(R.color.black)); }
}
