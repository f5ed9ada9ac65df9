package app.network;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

/**
 * Hands a file the WebView is asked to download to the system download manager, with the session
 * cookies, so the file lands in the app's external files folder, where getDownloadFile looks for it. With showProgress the download shows in
 * the notification shade while it runs and when it completes.
 */
class FileDownloadListener implements DownloadListener {
    private final boolean showProgress;

    FileDownloadListener(boolean showProgress) {
        this.showProgress = showProgress;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimeType);
        request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
        request.addRequestHeader("User-Agent", userAgent);
        request.setTitle(fileName);
        request.setNotificationVisibility(this.showProgress ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED : DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setDestinationInExternalFilesDir(MainActivity.getContext(), null, fileName);
        DownloadManager manager = (DownloadManager) MainActivity.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
