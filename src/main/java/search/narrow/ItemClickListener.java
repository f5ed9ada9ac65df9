/*
 * Bound to one NarrowToBroadItem. A tap asks the owning search bar to remove that item's spec, so
 * each displayed item needs its own listener instance.
 */
package search.narrow;

import android.view.View;

import app.search.NarrowToBroadItem;

public final class ItemClickListener implements View.OnClickListener {

    final NarrowToBroadSearchBar owner;
    final NarrowToBroadItem item;

    ItemClickListener(NarrowToBroadSearchBar narrowToBroadSearchBar, NarrowToBroadItem narrowToBroadItem) {
        owner = narrowToBroadSearchBar;
        item = narrowToBroadItem;
    }

    @Override
    public void onClick(View view) {
        NarrowToBroadSearchBar.invokeRemoveSpec(owner, item);
    }

}
