package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;

import app.network.ResponseHandler;
import app.network.NetworkUtil;
import com.drabetia.drabetia_carr_app.R;

class BackgroundHandler extends ResponseHandler {
    final MainActivity activity;
    BackgroundHandler(MainActivity activity) { this.activity = activity; }
    @Override
    public void onSuccess(Message msg) { activity.initMain(); }
    @Override
    public void onWarning(Message msg) { this.onError(msg); }
    @Override
    public void onError(Message msg) { NetworkUtil.checkNetwork(); activity.getWindow().getDecorView().setBackgroundColor(MainActivity.getAppResources().getColor(R.color.black)); }
}
