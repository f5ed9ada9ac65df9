/*
 * When the clear control is tapped, empties the search text and then asks the owning search bar to
 * clear all specs.
 */
package search.narrow;

import android.view.View;

public final class ClearClickListener implements View.OnClickListener {

    final NarrowToBroadSearchBar owner;

    ClearClickListener(NarrowToBroadSearchBar narrowToBroadSearchBar) {
        owner = narrowToBroadSearchBar;
    }

    @Override
    public void onClick(View view) {
        NarrowToBroadSearchBar.getSearchEditText(owner).getText().clear();
        NarrowToBroadSearchBar.invokeClearAllSpecs(owner);
    }

}
