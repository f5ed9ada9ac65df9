package start;

import android.webkit.RoboCookieManager;
import android.webkit.ValueCallback;

/**
 * Robolectric's cookie manager with its store behind one lock, as a device's CookieManager is safe
 * to call from any thread (OkHttp's threads write cookies while the main thread reads them).
 */
public class LockedCookieManager extends RoboCookieManager {
    @Override
    public synchronized void setCookie(String url, String value) {
        super.setCookie(url, value);
    }

    @Override
    public synchronized void setCookie(String url, String value, ValueCallback<Boolean> callback) {
        super.setCookie(url, value, callback);
    }

    @Override
    public synchronized String getCookie(String url) {
        return super.getCookie(url);
    }

    @Override
    public synchronized String getCookie(String url, boolean privateBrowsing) {
        return super.getCookie(url, privateBrowsing);
    }

    @Override
    public synchronized void removeAllCookies(ValueCallback<Boolean> callback) {
        super.removeAllCookies(callback);
    }

    @Override
    public synchronized void removeSessionCookies(ValueCallback<Boolean> callback) {
        super.removeSessionCookies(callback);
    }

    @Override
    public synchronized void removeAllCookie() {
        super.removeAllCookie();
    }

    @Override
    public synchronized void removeSessionCookie() {
        super.removeSessionCookie();
    }

    @Override
    public synchronized void removeExpiredCookie() {
        super.removeExpiredCookie();
    }

    @Override
    public synchronized boolean hasCookies() {
        return super.hasCookies();
    }
}
