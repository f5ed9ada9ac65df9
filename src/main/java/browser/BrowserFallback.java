package browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link in whatever browser the device has, for when no custom tab can be shown.
 */
public class BrowserFallback {

    public void openUri(Activity activity, Uri uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
