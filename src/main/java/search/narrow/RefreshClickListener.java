/*
 * On tap, asks the owning search bar to clear all specs. Unlike the clear control, it leaves the
 * typed text untouched.
 */
package search.narrow;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {

    final NarrowToBroadSearchBar owner;

    RefreshClickListener(NarrowToBroadSearchBar narrowToBroadSearchBar) {
        owner = narrowToBroadSearchBar;
    }

    @Override
    public void onClick(View view) {
        NarrowToBroadSearchBar.invokeClearAllSpecs(owner);
    }

}
