/*
 * Turns a successful ContainerPage response into a download of its filter link's URL through the
 * shared AppState download queue. Warnings and errors lead nowhere.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.os.Message;

import filter.FilterLink;
import app.network.AppState;
import app.network.ResponseHandler;
import app.ui.AppUtils;
import app.page.ContainerPage;

import java.util.Locale;

/**
 * Pulls the product list url from the page data and posts it to
 * the download queue
 */
class ProductUrlHandler extends ResponseHandler {

    ProductUrlHandler(FenriNoAdapter host) {}

    @Override
    public void onSuccess(Message msg) {
        // A null payload or any other type fails instanceof and is ignored.
        if (msg.obj instanceof ContainerPage) {
            FilterLink filterLink = ((ContainerPage) msg.obj).getFilterLink();
            // The filter link URL is appended with no separator, so base "B", version "V" and link
            // "/p" give "B/V/p".
            String url = String.format(Locale.US, "%s/%s%s", AppUtils.getBaseUrl(), AppUtils.getStbVer(), filterLink.getUrl());

            AppState.downloads.download(url);
        }
    }
    @Override
    public void onWarning(Message msg) {
        // Warnings share the error path, which does nothing.
        onError(msg);
    }
    @Override
    public void onError(Message msg) {
    }

}
