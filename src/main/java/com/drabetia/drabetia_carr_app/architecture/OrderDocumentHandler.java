package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;
import android.widget.Toast;

import app.network.ResponseHandler;

/**
 * Reply to an order document request. The document itself arrives through DownloadManager and
 * onDownloadComplete; a failed request ends the retrieval like a failed download does.
 */
class OrderDocumentHandler extends ResponseHandler {
    final MainActivity activity;
    OrderDocumentHandler(MainActivity activity) { this.activity = activity; }
    @Override
    public void onSuccess(Message msg) {}
    @Override
    public void onWarning(Message msg) { this.onError(msg); }
    @Override
    public void onError(Message msg) { activity.clearOrderDocState(); Toast.makeText(activity, "We're sorry, we are having a problem retrieving your order document.", Toast.LENGTH_LONG).show(); }
}
