/*
 * Runs on the UI thread to turn a CAD file path into a full download URL and start it: the last
 * segment ending in the URL's extension is percent-encoded, the part before it is kept, and both
 * are appended to the base URL. A failure to start the download shows a short toast instead.
 */
package app.ui;

import android.net.Uri;
import android.widget.Toast;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.Locale;

import app.network.AppState;
import kotlin.text.Regex;


class CadDownloadRunnable implements Runnable {
    final String url;
    final Boolean autoOpen;

    CadDownloadRunnable(String url, Boolean autoOpen) {
        this.url = url;
        this.autoOpen = autoOpen;
    }

    @Override
    public void run() {
        // Null or empty URLs are ignored; a URL with no dot, or with no segment matching its
        // extension, throws before the try is reached.
        if (url != null && !url.isEmpty()) {

            // get file extension
            String urlExt = url.substring(url.lastIndexOf("."));
            // The backslash escapes the extension's leading dot, so for /cad/parts/Pipe Fit.dwg
            // the pattern matches Pipe Fit.dwg, the remainder is /cad/parts/, and the result is
            // the base URL plus /cad/parts/Pipe%20Fit.dwg.
            Regex expr = new Regex(String.format("[^/]+\\%s", urlExt));

            // find file name and create download url
            String fileName = expr.find(url, 0).getValue();
            String urlDownloadPart = expr.replace(url, "");
            String encodedFileName = Uri.encode(fileName);
            String downloadUrl = String.format(Locale.US, "%s%s%s", AppUtils.getBaseUrl(), urlDownloadPart, encodedFileName);

            // show an error message if the download fails
            try {
                AppState.downloads.startDownload(downloadUrl, autoOpen);
            } catch (Exception ex) {
                Toast.makeText(MainActivity.getActivity(), "We're sorry, we are having a problem retrieving the CAD document.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
