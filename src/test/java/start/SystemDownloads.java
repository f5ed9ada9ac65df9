package start;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

/**
 * The device's download provider, which Robolectric lacks (its DownloadManager only records
 * requests): an enqueued file is fetched into its destination, and ACTION_DOWNLOAD_COMPLETE is
 * broadcast; a query answers with the provider's columns. Use with {@link Browser}.
 */
@Implements(DownloadManager.class)
public class SystemDownloads extends ShadowDownloadManager {
    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        new Thread(() -> {
            ShadowRequest download = Shadow.extract(request);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(download.getUri().toString()).openConnection();
                for (Pair<String, String> header : download.getRequestHeaders()) {
                    if (header.second != null) {
                        connection.addRequestProperty(header.first, header.second);
                    }
                }
                try (InputStream in = connection.getInputStream()) {
                    byte[] body = in.readAllBytes();
                    Files.write(new File(download.getDestination().getPath()).toPath(), body);
                    download.setTotalSize(body.length);
                    download.setBytesSoFar(body.length);
                }
                download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (Exception e) {
                download.setStatus(DownloadManager.STATUS_FAILED);
            }
            new Handler(Looper.getMainLooper()).post(() -> RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)));
        }).start();
        return id;
    }

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        MatrixCursor rows = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_MEDIA_TYPE, DownloadManager.COLUMN_TOTAL_SIZE_BYTES});
        try (Cursor requests = super.query(query)) {
            while (requests.moveToNext()) {
                long id = requests.getLong(requests.getColumnIndex(DownloadManager.COLUMN_ID));
                ShadowRequest download = Shadow.extract(getRequest(id));
                rows.addRow(new Object[]{id, download.getStatus(), download.getDestination().toString(),
                        download.getMimeType(), download.getTotalSize()});
            }
        }
        return rows;
    }

    /** A WebView asked to load a file that it can't show fetches it and hands it to its download listener. */
    @Implements(WebView.class)
    public static class Browser extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.addRequestProperty("Cookie", String.valueOf(CookieManager.getInstance().getCookie(url)));
                    String type = String.valueOf(connection.getContentType());
                    String disposition = String.valueOf(connection.getHeaderField("Content-Disposition"));
                    long length = connection.getContentLengthLong();
                    connection.getInputStream().close();
                    if (!type.startsWith("text/html")) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            DownloadListener listener = getDownloadListener();
                            if (listener != null) {
                                listener.onDownloadStart(url, "Mozilla/5.0 (Linux; Android) WebView", disposition, type, length);
                            }
                        });
                    }
                } catch (Exception e) {
                    // a page that fails to load starts no download
                }
            }).start();
        }
    }
}
