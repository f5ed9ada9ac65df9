/*
 * Scroll listener that sends the current activity's ribbon the vertical scroll change since the
 * previous call.
 */
package app.client;

import android.view.ViewTreeObserver;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final MorePageView owner;
    ScrollListener(MorePageView morePageView) {
        this.owner = morePageView;
    }

    @Override
    public void onScrollChanged() {
        int currentScrollY = this.owner.scrollView.getScrollY();
        // recentCount holds the previous scrollY, so scrolling from 300 to 340 sends 40, and
        // scrolling back to 300 sends -40.
        int scrollDelta = currentScrollY - this.owner.recentCount;
        if (((MainActivity) MainActivity.getCurrentActivity()).getRibbon() != null)
            ((MainActivity) MainActivity.getCurrentActivity()).getRibbon().onScroll(scrollDelta);
        // Stored even when there is no ribbon, so the next delta is measured from the right place.
        this.owner.recentCount = currentScrollY;
    }
};
