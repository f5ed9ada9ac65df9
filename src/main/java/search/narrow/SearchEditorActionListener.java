/*
 * Resets the owning bar's search when the keyboard's Done action fires.
 */
package search.narrow;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final NarrowToBroadSearchBar owner;

    SearchEditorActionListener(NarrowToBroadSearchBar narrowToBroadSearchBar) {
        owner = narrowToBroadSearchBar;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true marks Done as handled. Any other action returns false, so the default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            NarrowToBroadSearchBar.invokeResetSearch(owner);
            return true;
        } else {
            return false;
        }
    }

}
