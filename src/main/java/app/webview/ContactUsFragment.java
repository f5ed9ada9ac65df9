/*
 * A panel that shows one web page in a ConfigurableWebView. The page is the escaped URL of a
 * TermsPage host, or a fallback error page, and every load carries three extra request headers.
 * getContentView builds the view, registers a local receiver for the reconnection broadcast and
 * starts the load. That receiver calls reloadIfOnline, which retries while the page is not yet
 * loaded. hideLoading unregisters the receiver and destroys the view, and ContactUsLinkListener
 * reads contactUsPattern to catch contact-us links.
 */
package app.webview;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;

import com.drabetia.drabetia_carr_app.Views.ConfigurableWebView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.container.PageContainerListener;
import app.container.PanelController;
import app.dynamicpanel.PageData;
import app.network.NetworkUtil;
import app.page.TermsPage;
import app.ui.AppUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ContactUsFragment extends PanelController {
  private PageData fragmentHost;
  private PageContainerListener listener;
  private ConfigurableWebView webView;
  final Pattern contactUsPattern = Pattern.compile("^CONTACTUS://(.*)");
  /**
   * One instance per fragment, so the same receiver object can be unregistered and registered
   * again.
   */
  private BroadcastReceiver reconnectReceiver = new ReconnectReceiver(this);

  public ContactUsFragment(final PageData parent) {
    fragmentHost = parent;
  }

  /**
   * A host that is not a TermsPage, or whose escaped URL is null or has no characters, gets the
   * base URL plus /mcm/error.aspx.
   */
  private String resolveStartUrl() {
    return fragmentHost instanceof TermsPage &&
            ((TermsPage) fragmentHost).getEscapedUrl() != null &&
            ((TermsPage) fragmentHost).getEscapedUrl().length() > 0
        ? ((TermsPage) fragmentHost).getEscapedUrl()
        : AppUtils.getBaseUrl() + "/mcm/error.aspx";
  }

  final void reloadIfOnline() {
    // Does nothing when offline, before getContentView has run, after hideLoading, or once the
    // view reports its page as loaded.
    if (NetworkUtil.isNetworkConnected() && webView != null && !webView.isLoaded()) {
      loadWithHeaders(webView, resolveStartUrl());
    }
  }

  @Override
  public View getContentView() {
    final ConfigurableWebView webView = new ConfigurableWebView(MainActivity.getActivity(), new ContactUsLinkListener(this), false);
    // Unregistering first stops a repeated getContentView call from registering the same receiver
    // twice.
    LocalBroadcastManager.getInstance(MainActivity.getActivity()).unregisterReceiver(reconnectReceiver);
    LocalBroadcastManager.getInstance(MainActivity.getActivity())
        .registerReceiver(reconnectReceiver, new IntentFilter("network connection reestablished"));
    loadWithHeaders(webView, resolveStartUrl());
    // Assigned only after the load has started; until then reloadIfOnline and hideLoading see null
    // and do nothing.
    this.webView = webView;
    return webView;
  }

  @Override
  public View getScrollableView() {
    return webView;
  }

  @Override
  public void hideLoading() {
    if (webView != null) {
      // The receiver goes first, then the view is detached from its parent before destroy, and the
      // field is cleared so later calls skip it.
      LocalBroadcastManager.getInstance(MainActivity.getActivity()).unregisterReceiver(reconnectReceiver);
      webView.setTag(null);
      AppUtils.detachFromParent(webView);
      webView.clearHistory();
      webView.removeAllViews();
      webView.destroy();
      webView = null;
    }
  }

  @Override
  public void onEnter() {}

  @Override
  public void onExit() {}

  @Override
  public void setPageContainerListener(final PageContainerListener listener) {
    this.listener = listener;
  }

  @Override
  public void showLoading() {}

  /**
   * These extra headers go with the initial load and with reloadIfOnline's reload.
   */
  public void loadWithHeaders(final WebView webView, final String s) {
    // Both the first load and the retry in reloadIfOnline pass through here, so both send these
    // headers.
    final Map<String, String> extraHeaders = new HashMap<>();
    extraHeaders.put("X-Requesting-Device", AppUtils.getDeviceName());
    extraHeaders.put("X-Version-Date", "20210803");
    extraHeaders.put("X-Publication-Type", "MobileApp");
    webView.loadUrl(s, extraHeaders);
  }

  @Override
  public void setScrollEnabled(boolean enabled) {}

  @Override
  public void setScrollPosition(int scrollX, int scrollY) {}

}
