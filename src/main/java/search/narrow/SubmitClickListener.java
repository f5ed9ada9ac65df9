/*
 * On tap, has the owning search bar's page controller open its dynamic page. Nothing else in the
 * bar changes here.
 */
package search.narrow;

import android.view.View;

public final class SubmitClickListener implements View.OnClickListener {

    final NarrowToBroadSearchBar owner;

    SubmitClickListener(NarrowToBroadSearchBar narrowToBroadSearchBar) {
        owner = narrowToBroadSearchBar;
    }

    @Override
    public void onClick(View view) {
        NarrowToBroadSearchBar.getPageController(owner).openDynamicPage();
    }

}
