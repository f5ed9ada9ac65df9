/*
 * WebView client that keeps ConfigurableWebView's loaded flag in step with page loads and asks for
 * a redraw after a finished load when one is pending. It passes start, finish and URL-override
 * decisions on to a WebPageCallback when one is present.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Forwards page events to an optional callback and keeps the view's loaded flag current. The casts
 * require the client to be set on a ConfigurableWebView.
 */
class CallbackWebViewClient extends WebViewClient
{
    final WebPageCallback callback;
    final ConfigurableWebView webView;

    CallbackWebViewClient(final ConfigurableWebView webView, final WebPageCallback callback)
    {
        super();
        this.webView = webView;
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        ConfigurableWebView scrollView = (ConfigurableWebView) view;
        // The pending flag is read from the view given at construction, while the redraw is
        // scheduled on the view that WebView passes in.
        if (webView.pendingRedraw)
        {
            scrollView.scheduleRedraw(true, 3, 500);
        }
        // Set before the callback runs, so pageFinished already sees the page as loaded.
        scrollView.loaded = true;
        if (callback != null)
        {
            callback.pageFinished(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Without a callback this returns false, so the WebView loads the URL itself.
        return callback != null && callback.shouldOverride(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        ConfigurableWebView scrollView = (ConfigurableWebView) view;
        // Cleared before the callback and before the superclass call, so both see the page as not
        // yet loaded.
        scrollView.loaded = false;
        if (callback != null)
        {
            callback.pageStarted(view, url);
        }
        super.onPageStarted(view, url, favicon);
    }
}
