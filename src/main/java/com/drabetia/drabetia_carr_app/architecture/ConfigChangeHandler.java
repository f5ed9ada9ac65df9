/*
 * Response callback that, when a request succeeds, resizes the activity's screen layout to the new
 * configuration's width and height in pixels and records the new orientation on the activity; a
 * warning is routed to the error callback, which does nothing.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.content.res.Configuration;
import android.os.Message;

import app.network.ResponseHandler;
import app.ui.AppUtils;

class ConfigChangeHandler extends ResponseHandler {
    final MainActivity activity;
    final Configuration config;

    ConfigChangeHandler(MainActivity mainActivity, Configuration configuration) {
        this.activity = mainActivity;
        this.config = configuration;
    }

    @Override
    public void onSuccess(Message message) {
        // The layout may not be built yet; in that case nothing is resized and lastOrientation
        // keeps its old value.
        if (this.activity.screenLayout != null) {
            int scaledHeight = AppUtils.dpToPx(this.config.screenHeightDp);
            int scaledWidth = AppUtils.dpToPx(this.config.screenWidthDp);
            this.activity.screenLayout.updateScreenSize(scaledWidth, scaledHeight);
            this.activity.lastOrientation = this.config.orientation;
        }
    }

    @Override
    public void onError(Message message) {
    }

    @Override
    public void onWarning(Message message) {
        onError(message);
    }
}
