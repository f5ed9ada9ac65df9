/*
 * Receives page start and finish events; shouldOverride returning true stops the WebView from
 * loading that URL.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.webkit.WebView;

public interface WebPageCallback
{
    boolean shouldOverride(WebView view, String url);
    void pageFinished(WebView view, String url);
    void pageStarted(WebView view, String url);
}
