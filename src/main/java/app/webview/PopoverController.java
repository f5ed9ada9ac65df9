/*
 * Shows a terms page in a web view placed over the view tagged Terms and Conditions inside the
 * main frame. createPopover must run first: it finds that container, stores it and its width in
 * static fields, builds and loads the web view, and adds it through showPopover.
 * PopoverLayoutListener reads the same static fields and re-adds the popover when the container's
 * width changes. attachLayoutListener installs that listener, so it also needs container to be set
 * already.
 */
package app.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.ConfigurableWebView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.HashMap;
import java.util.Map;

import app.page.TermsPage;
import app.ui.AppUtils;

public class PopoverController {
  private TermsPage pageSource;
  /**
   * These static fields are shared by every instance and by PopoverLayoutListener, so only one
   * popover is tracked at a time.
   */
  static ViewGroup container;
  static int containerWidth;
  static View popoverView;

  public PopoverController(final TermsPage pageData) {
    pageSource = pageData;
  }

  static void dismissPopover() {
    detachPopoverView();
  }

  public static void showPopover(final View view) {
    popoverView = view;
    final ConstraintLayout.LayoutParams params =
        new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Replaces MATCH_PARENT with the container's current width; if that width changes later, the
    // view must be re-added to follow it.
    params.width = container.getWidth();
    params.rightMargin =
        (int) MainActivity.getActivity().getResources().getDimension(R.dimen.margin_xxlarge);
    params.topToBottom = R.id.dismiss_popover;
    params.rightToRight = R.id.popover_view;
    params.leftToLeft = R.id.popover_view;
    // Index -1 appends the view after the container's existing children.
    container.addView(view, -1, params);
  }

  public static void attachLayoutListener() {
    container.getViewTreeObserver().addOnGlobalLayoutListener(new PopoverLayoutListener());
  }

  private static void detachPopoverView() {
    AppUtils.detachFromParent(popoverView);
  }

  public View createPopover() {
    container =
        (ViewGroup) MainActivity.getActivity()
            .findViewById(R.id.main_frame)
            .findViewWithTag("Terms and Conditions");
    // Recorded so PopoverLayoutListener can detect a later width change.
    containerWidth = container.getWidth();
    final WebView webView = new ConfigurableWebView(MainActivity.getActivity(), new NoopPageListener(this), false);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setAppCacheEnabled(true);
    webView.getSettings().setAppCachePath(MainActivity.cacheDirPath);
    // Unlike ContactUsFragment, there is no fallback page when the escaped URL is missing.
    loadWithHeaders(webView, pageSource.getEscapedUrl());
    showPopover(webView);
    return webView;
  }

  public void loadWithHeaders(final WebView webView, final String s) {
    final Map<String, String> extraHeaders = new HashMap<>();
    extraHeaders.put("X-Requesting-Device", AppUtils.getDeviceName());
    extraHeaders.put("X-Version-Date", "20210803");
    extraHeaders.put("X-Publication-Type", "MobileApp");
    webView.loadUrl(s, extraHeaders);
  }
}
