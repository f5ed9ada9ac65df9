/*
 * On every touch of the attached view, refreshes the main activity through the owner and stops the
 * search view's parent from intercepting the touch stream.
 */
package search.narrow;

import android.view.MotionEvent;
import android.view.View;

public final class TouchInterceptListener implements View.OnTouchListener {

    final NarrowToBroadSearchBar owner;

    TouchInterceptListener(NarrowToBroadSearchBar narrowToBroadSearchBar) {
        owner = narrowToBroadSearchBar;
    }

    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        NarrowToBroadSearchBar.invokeRefreshMainActivity(owner);
        NarrowToBroadSearchBar.getSearchView(owner).getParent().requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event unconsumed, so the view still handles it normally.
        return false;
    }

}
