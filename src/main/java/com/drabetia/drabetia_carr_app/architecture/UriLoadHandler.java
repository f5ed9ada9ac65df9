/*
 * Turns a link lookup reply into where the user goes. An ItemModel with a destination opens inside
 * the app; otherwise the item's web link or the original uri opens in a Custom Tab. Warnings and
 * errors open the original uri in a Custom Tab. Each opening logs selectMobileUniversalLink, with
 * true for web openings.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.net.Uri;
import android.os.Message;

import app.analytics.AnalyticsEvents;
import browser.BrowserFallback;
import browser.CustomTabHelper;
import links.ItemModel;
import app.network.ResponseHandler;

class UriLoadHandler extends ResponseHandler {
    final MainActivity activity;
    /**
     * When false, the web paths open the home page before launching the Custom Tab.
     */
    final boolean openInNewTask;
    final Uri uri;
    UriLoadHandler(MainActivity activity, boolean openInNewTask, Uri uri) { this.activity = activity; this.openInNewTask = openInNewTask; this.uri = uri; }
    /**
     * Branches are checked in order: destination, external web link, any web link with a URL, then
     * the original uri. The logged URL is cut to 100 characters, so a 150-character link logs its
     * first 100 while the tab gets the full URL. A reply whose obj is not an ItemModel opens
     * nothing and logs nothing.
     */
    @Override
    public void onSuccess(Message msg) { if(msg.obj instanceof ItemModel) { ItemModel item = (ItemModel) msg.obj; if(item.getDestination() != null) { AnalyticsEvents.selectMobileUniversalLink(false, item.getDestination().getName()); activity.openDestination(item.getDestination(), openInNewTask); } else if((item.getWebLink() != null) && item.getWebLink().isExternal()) { String url = item.getWebLink().getUrl(); if((url != null) && (url.length() > 100)) { url = url.substring(0, 100); } if(!openInNewTask) { activity.openPage(activity.homePage()); } AnalyticsEvents.selectMobileUniversalLink(true, url); androidx.browser.customtabs.CustomTabsIntent customTabsIntent = new androidx.browser.customtabs.CustomTabsIntent.Builder().build(); CustomTabHelper.openCustomTab(MainActivity.getCurrentActivity(), customTabsIntent, Uri.parse(item.getWebLink().getUrl()), new BrowserFallback()); } else if((item.getWebLink() != null) && (item.getWebLink().getUrl() != null)) { String url = item.getWebLink().getUrl(); if((url != null) && (url.length() > 100)) { url = url.substring(0, 100); } if(!openInNewTask) { activity.openPage(activity.homePage()); } AnalyticsEvents.selectMobileUniversalLink(true, url); androidx.browser.customtabs.CustomTabsIntent customTabsIntent = new androidx.browser.customtabs.CustomTabsIntent.Builder().build(); CustomTabHelper.openCustomTab(MainActivity.getCurrentActivity(), customTabsIntent, Uri.parse(item.getWebLink().getUrl()), new BrowserFallback()); } else { String url = uri.toString(); if((url != null) && (url.length() > 100)) { url = url.substring(0, 100); } if(!openInNewTask) { activity.openPage(activity.homePage()); } AnalyticsEvents.selectMobileUniversalLink(true, url); androidx.browser.customtabs.CustomTabsIntent customTabsIntent = new androidx.browser.customtabs.CustomTabsIntent.Builder().build(); CustomTabHelper.openCustomTab(MainActivity.getCurrentActivity(), customTabsIntent, uri, new BrowserFallback()); } } }
    @Override
    public void onWarning(Message msg) { this.onError(msg); }
    /**
     * Unlike the success paths, this path never opens the home page first, whatever openInNewTask
     * is.
     */
    @Override
    public void onError(Message msg) { String url = uri.toString(); AnalyticsEvents.selectMobileUniversalLink(true, (url != null) && (url.length() > 100) ? url.substring(0, 100) : url); androidx.browser.customtabs.CustomTabsIntent customTabsIntent = new androidx.browser.customtabs.CustomTabsIntent.Builder().build(); CustomTabHelper.openCustomTab(MainActivity.getCurrentActivity(), customTabsIntent, uri, new BrowserFallback()); }
}
