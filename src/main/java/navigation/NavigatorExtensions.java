package navigation;

import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import browser.BrowserFallback;
import browser.CustomTabHelper;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

/**
 * Opens a URL in a custom tab, falling back to the browser.
 */
public final class NavigatorExtensions {
    private NavigatorExtensions() {
    }

    /**
     * Default-argument form: bit 2 of mask marks newTask as not given, which means false.
     */
    public static void openUrl(Navigator navigator, String url, boolean newTask, int mask, Object marker) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        if ((mask & 2) == 0 && newTask) {
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        CustomTabHelper.openCustomTab(MainActivity.getCurrentActivity(), customTabsIntent, Uri.parse(url), new BrowserFallback());
    }
}
