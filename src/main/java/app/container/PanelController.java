/*
 * Base for page panels. Subclasses supply views, loading state and scroll handling, and the shared
 * height and scroll-to-top helpers work on whatever getScrollableView returns.
 */
package app.container;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PanelController {

  public final int getContentHeight() {
    View scrollableView = getScrollableView();
    if (scrollableView != null) {
      if (scrollableView instanceof RecyclerView) {
        // For a RecyclerView this uses the full scrollable content height rather than its
        // on-screen height; with no scrollable view the result is 0.
        return ((RecyclerView) scrollableView).computeVerticalScrollRange();
      }
      return scrollableView.getHeight();
    }
    return 0;
  }

  public abstract View getContentView();

  public abstract View getScrollableView();

  public abstract void hideLoading();

  public void makeForegroundRequests() {}

  public abstract void onEnter();

  /**
   * Optional hook, called when the page showing the panel comes back; the default does nothing.
   */
  public void refresh() {}

  public abstract void onExit();

  public void scrollToTop() {
    if (getScrollableView() != null) {
      View scrollableView = getScrollableView();
      // A RecyclerView jumps to adapter position 0 and any other view scrolls to pixel origin;
      // nothing happens without a scrollable view.
      if (scrollableView instanceof RecyclerView) {
        ((RecyclerView) scrollableView).scrollToPosition(0);
      } else {
        scrollableView.scrollTo(0, 0);
      }
    }
  }

  public abstract void setPageContainerListener(PageContainerListener pageContainerListener);

  public abstract void setScrollEnabled(boolean isEnabled);

  public abstract void setScrollPosition(int y, int yAbsolute);

  public abstract void showLoading();
}
