/*
 * Watches the search field. The first edit after a spec bubble was added clears that flag and all
 * specs, and any non-empty text is saved as the original search text.
 */
package search.narrow;

import android.text.Editable;
import android.text.TextWatcher;

public final class QueryTextWatcher implements TextWatcher {

    final NarrowToBroadSearchBar owner;

    QueryTextWatcher(NarrowToBroadSearchBar narrowToBroadSearchBar) {
        owner = narrowToBroadSearchBar;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        if (NarrowToBroadSearchBar.getSpecBubbleAdded(owner)) {
            // The flag is reset before clearing, so later edits do not clear the specs again until
            // another bubble is added.
            NarrowToBroadSearchBar.setSpecBubbleAdded(owner, false);
            NarrowToBroadSearchBar.invokeClearAllSpecs(owner);
        }
        // Empty text, such as after clearing, leaves the previously saved original text unchanged.
        boolean textLengthGreaterThanZero = String.valueOf(s).length() > 0;
        if (textLengthGreaterThanZero) {
            NarrowToBroadSearchBar.setOriginalSearchText(owner, String.valueOf(s));
        }
    }

}
