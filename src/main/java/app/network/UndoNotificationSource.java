package app.network;

import android.webkit.CookieManager;

import java.io.IOException;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The HTTP clients' cookie handler. It keeps the clients' cookies in the WebView cookie store, so
 * the app's cookie readers (AppUtils.parseCookies) and its WebViews see what the server set.
 */
class UndoNotificationSource extends java.net.CookieManager {

    UndoNotificationSource(CookieStore store, CookiePolicy policy) {
        super(store, policy);
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
        String cookies = CookieManager.getInstance().getCookie(uri.toString());
        if (cookies == null || cookies.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, List<String>> result = new HashMap<>();
        List<String> values = new ArrayList<>();
        values.add(cookies);
        result.put("Cookie", values);
        return result;
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        CookieManager webCookies = CookieManager.getInstance();
        for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
            if (header.getKey() != null && (header.getKey().equalsIgnoreCase("Set-Cookie") || header.getKey().equalsIgnoreCase("Set-Cookie2"))) {
                for (String cookie : header.getValue()) {
                    webCookies.setCookie(uri.toString(), cookie);
                }
            }
        }
    }
}
