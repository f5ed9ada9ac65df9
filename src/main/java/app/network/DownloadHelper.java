/*
 * Starts and prepares file downloads through the app's web view. A download first checks that the
 * system download manager is enabled and shows a toast if it is not. It then starts a server
 * session through ServerRequests, and DownloadHandler's success callback calls back into
 * createWebView to load the URL. The other helpers derive a local file name from a URL and MIME
 * type and report the shared enabled flag from AppState.
 */
package app.network;

import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.drabetia.drabetia_carr_app.Views.ConfigurableWebView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.io.File;

public final class DownloadHelper {
    private DownloadHelper() {
    }

    public /* synthetic */ DownloadHelper(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public final void openUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // Passing true shows the warning toast when the download manager is disabled, in which
        // case no web view is created.
        if (isDownloadManagerEnabled(true)) {
            createWebView(url);
        }
    }

    public final boolean isDownloadAllowed() {
        return AppState.getEnabled();
    }

    public final File getDownloadFile(String url,  String mimeType) {
        Intrinsics.checkNotNullParameter(url, "uri");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");

        // No Content-Disposition header is available here, so the name comes from the URL and MIME
        // type alone.
        String downloadFile = guessFileName2(url, "", mimeType);

        // The file sits in the root of the app's external files directory, because a null type
        // selects the root.
        return new File(MainActivity.getContext().getExternalFilesDir(null), downloadFile);

    }

    public final String guessFileName2(String uri, String contentDisposition, String mimeType) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(contentDisposition, "contentDisposition");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");

        String guessFileName = URLUtil.guessFileName(uri, contentDisposition, mimeType);
        Intrinsics.checkNotNullExpressionValue(guessFileName, "guessFileName(uri, contentDisposition, mimeType)");
        return guessFileName;
    }

    public final boolean isDownloadManagerEnabled(boolean z) {

        // Reads the enabled state of the system download manager package.
        int enabled = MainActivity.getInstance().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");

        // Values 2, 3 and 4 are PackageManager's disabled, disabled-by-user and
        // disabled-until-used states. Default (0) and enabled (1) count as enabled.
        boolean ret = !(enabled == 2 || enabled == 3 || enabled == 4) ;
        if (!ret && z)
            Toast.makeText(MainActivity.getContext(), "Enable Android Download Manager to access documents.", Toast.LENGTH_LONG).show();


        return ret;
    }

    /**
     * Applies a default-argument bit mask: bit 2 forces z to true. For example, mask 2 turns (url,
     * false) into startDownload(url, true).
     */
    public static void startDownloadWithDefaults(DownloadHelper downloadHelper, String str, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = true;
        }
        downloadHelper.startDownload(str, z);
    }

    public final void download(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // Mask 2 means the false passed here is replaced, so downloads always show progress.
        startDownloadWithDefaults(this, url, false, 2, (Object) null);
    }

    public final void startDownload(String url, boolean z) {
        Intrinsics.checkNotNullParameter(url, "url");
        if (isDownloadManagerEnabled(true)) {
            Toast.makeText(MainActivity.getInstance(), "Downloading File", Toast.LENGTH_SHORT).show();
            // Only after the session succeeds does DownloadHandler load the URL.
            ServerRequests.startSession(new DownloadHandler(url, z));
        }
    }


    public final ConfigurableWebView createWebView(String str) {
        ConfigurableWebView configurableWebView = new ConfigurableWebView(MainActivity.getInstance());
        // Cookies are accepted app-wide so the loaded page can reuse the session cookies.
        CookieManager.getInstance().setAcceptCookie(true);
        configurableWebView.getSettings().setJavaScriptEnabled(true);
        configurableWebView.loadUrl(str);
        return configurableWebView;
    }
}
