/*
 * Panel that shows the page supplied by its provider in a JavaScript-enabled web view.
 * getContentView builds the view, re-registers a receiver for the reconnection broadcast, and
 * loads the provider URL with container size parameters and extra request headers. reloadIfOnline
 * repeats that load when online and the view is not loaded. The touch listener and scale detector
 * are created lazily and given this fragment. hideLoading tears the view down and clears those
 * helpers, so the next getContentView starts fresh.
 */
package app.webview;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.container.PageContainerListener;
import app.container.PanelController;
import app.network.NetworkUtil;
import app.page.TermsPage;
import app.ui.AppUtils;

import broadcast.BroadcastSender;

import com.drabetia.drabetia_carr_app.Views.ConfigurableWebView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class WebContentFragment
    extends PanelController {
    /**
     * Case-insensitive match for http or https links with host partnumber; group 1 captures
     * everything after the slash.
     */
    final Pattern partNumberPattern = Pattern.compile("(?i)^https?://partnumber/(.*)");

    final Pattern imageFilterPattern = Pattern.compile("(?i)^https?://imagefilter/(.*)");

    private TermsPage provider;

    ConfigurableWebView webView;

    private BroadcastReceiver networkReceiver = new ReconnectPopoverReceiver(this);

    private View.OnTouchListener touchListener;

    private ScaleGestureDetector scaleDetector;

    /**
     * Zero means not yet computed.
     */
    private int containerSize;

    private PageContainerListener listener;

    public WebContentFragment(TermsPage termsPage) {
        provider = termsPage;
    }

    // Smaller screen side minus page gaps and edges, converted to dp; computed once
    private int getContainerSize(){
        if(containerSize == 0){
            // E.g. a 1080 px shorter side, gap 20 and edge 15 give 1080-40-30-10 = 1000 px before
            // conversion to dp.
            containerSize = (int) AppUtils.pxToDp(Math.min(AppUtils.getScreenHeight(), AppUtils.getScreenWidth()) - AppUtils.getTotalPageGap() * 2 - AppUtils.getPageEdgeWidth() * 2 - 10);
        }

        return containerSize;
    }

    private String buildSizeQuery() {
        int size = getContainerSize();
        // %1$s is used twice, so height and width get the same value, e.g.
        // CntnrHgt=320&CntnrWdth=320.
        return String.format("CntnrHgt=%1$s&CntnrWdth=%1$s", size);
    }

    private String addSizeParams(String url) {

        // Uses & when the URL already has a query; otherwise it starts one with ?.
        if (url.contains("?")) {
            return url + "&" + buildSizeQuery();
        }
        else {
            return url + "?" + buildSizeQuery();
        }
    }

    private View.OnTouchListener getTouchListener() {

        if(touchListener == null) {
            touchListener = new PopoverTouchListener(this);
        }

        return touchListener;
    }

    final ScaleGestureDetector getScaleDetector() {

        if(scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(MainActivity.getContext(), new PinchZoomListener(this));
        }

        return scaleDetector;
    }

    final void reassessPinning(WebView webView, float scaledX, float scaledY) {

        if (webView != null) {
            // Locale.US keeps a dot as the decimal separator, so JavaScript receives valid
            // numbers, e.g. 12.500000.
            webView.loadUrl(String.format(Locale.US, "javascript:reassessPinningForWidth(%f, %f)", scaledX, scaledY));
        }
    }

    final void reloadIfOnline() {
        if (NetworkUtil.isNetworkConnected()) {
            // Does nothing when the view has been torn down or is already loaded.
            if (webView != null && !webView.isLoaded()) {
                loadUrlWithHeaders(webView, addSizeParams(provider.getEscapedUrl()));
            }
        }
    }

    @Override
    public View getContentView() {

        ConfigurableWebView webView = new ConfigurableWebView(MainActivity.getActivity(), new PartLinkListener(this), false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Removes any earlier registration of this receiver before registering it again for the
        // reconnection action.
        BroadcastSender.getInstance(MainActivity.getActivity()).unregisterReceiver(this.networkReceiver);
        BroadcastSender.getInstance(MainActivity.getActivity()).registerReceiver(this.networkReceiver, new IntentFilter("network connection reestablished"));
        webView.setOnTouchListener(getTouchListener());
        // Stored before loading so reloadIfOnline, setScrollPosition and hideLoading act on this
        // view.
        this.webView = webView;

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCachePath(MainActivity.cacheDirPath);
        webSettings.setAppCacheEnabled(true);

        // The load comes after the settings, so zoom and cache settings apply to it.
        loadUrlWithHeaders(webView, addSizeParams(provider.getEscapedUrl()));

        return webView;
    }

    @Override
    public View getScrollableView() {
        return webView;
    }

    @Override
    public void setScrollPosition(int scrollX, int scrollY) {

        // Positions are converted to dp before being passed to the page script.
        reassessPinning(webView, AppUtils.pxToDp(scrollX), AppUtils.pxToDp(scrollY));

        if(webView != null && webView.getWidth() > 0) {
            // The scale is a percentage using integer division, e.g. scrollX 540 over width 1080
            // gives 50; the width check avoids division by zero before layout.
            webView.setInitialScale(scrollX * 100 / webView.getWidth());
        }
    }


    @Override
    public void onExit() {

    }

    @Override
    public void onEnter() {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

        // The null check makes repeat calls do nothing. The view is detached before it is
        // destroyed, and the helpers are cleared so the lazy getters rebuild them.
        if(webView != null) {
            BroadcastSender.getInstance(MainActivity.getActivity()).unregisterReceiver(this.networkReceiver);
            webView.setTag(null);
            AppUtils.detachFromParent(webView);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            scaleDetector = null;
            touchListener = null;
        }
    }

    @Override
    public void setScrollEnabled(boolean b) {

    }

    @Override
    public void setPageContainerListener(PageContainerListener pageContainerListener) {
        listener = pageContainerListener;
    }

    public void loadUrlWithHeaders(WebView webView, String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        // These headers go with every load made through this method, including reloads.
        extraHeaders.put("X-Requesting-Device", AppUtils.getDeviceName());
        extraHeaders.put("X-Version-Date", "20210803");
        extraHeaders.put("X-Publication-Type", "MobileApp");
        webView.loadUrl(url, extraHeaders);
    }
}
