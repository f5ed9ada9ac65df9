/*
 * Click handler that smooth-scrolls the More page's scroll view back to the top.
 */
package app.client;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {
    final MorePageView page;

    ScrollToTopListener(MorePageView page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.scrollView.smoothScrollTo(0, 0);
    }
}
