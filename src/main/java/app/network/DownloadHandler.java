/*
 * Once the server session is ready, loads the requested URL in a new web view and passes the
 * resulting file download to FileDownloadListener. Warnings and errors are ignored, so nothing is
 * downloaded then.
 */
package app.network;

import android.os.Message;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handler class to process given download requests.
 */
public final class DownloadHandler extends ResponseHandler {
    final String url;
    final boolean showProgress;

    public DownloadHandler(String url, boolean showProgress) {
        Intrinsics.checkNotNullParameter(url, "$url");
        this.url = url;
        this.showProgress = showProgress;
    }

    @Override
    public void onSuccess(Message msg) {
        // The web view comes from the shared DownloadHelper, which turns on cookies and JavaScript
        // before loading the URL.
        AppState.downloads.createWebView(url).setDownloadListener(new FileDownloadListener(showProgress));
    }

    @Override
    public void onWarning(Message msg) {
    }

    @Override
    public void onError(Message msg) {
    }
}
