/*
 * Rechecks focus on the SearchToolset's text field: a focused field goes back to the owner's focus
 * handling, and otherwise the activity's word suggestions view is hidden.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

import android.view.View;
import android.view.ViewGroup;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class SuggestionsFocusRunnable implements Runnable {
    final SearchToolset owner;

    SuggestionsFocusRunnable(SearchToolset owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (SearchToolset.getEditText(this.owner).hasFocus()) {
            SearchToolset.onFocusRequested(this.owner);
        } else {
            // GONE also frees the view's layout space, unlike INVISIBLE.
            View suggestionsView = MainActivity.getCurrentActivity().findViewById(R.id.word_suggestions_view);
            ((ViewGroup)suggestionsView).setVisibility(View.GONE);
        }

    }
}
