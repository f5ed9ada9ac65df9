/*
 * Response handler that passes the page item of a ContainerPage payload to
 * FenriNoAdapter.showPage; warnings go to onError, which does nothing.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.os.Message;

import app.network.ResponseHandler;
import app.page.ContainerPage;

class FlowMessageHandler extends ResponseHandler {
    @Override
    public void onSuccess(Message msg) {
        if (msg.obj instanceof ContainerPage) {
            FenriNoAdapter.showPage(((ContainerPage) msg.obj).getPageItem());
        }
    }

    @Override
    public void onWarning(Message msg) {
        onError(msg);
    }

    @Override
    public void onError(Message msg) {
    }
}
