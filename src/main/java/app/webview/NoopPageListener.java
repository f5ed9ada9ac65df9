/*
 * A page callback that ignores page start and finish, and returns true from shouldOverride for
 * every URL.
 */
package app.webview;

import android.webkit.WebView;

import com.drabetia.drabetia_carr_app.Views.WebPageCallback;

public class NoopPageListener implements WebPageCallback {
  public NoopPageListener(final PopoverController controller) {}

  @Override
  public void pageStarted(final WebView view, final String uri) {}

  @Override
  public void pageFinished(final WebView view, final String uri) {}

  @Override
  public boolean shouldOverride(final WebView view, final String url) {
    return true;
  }
}
