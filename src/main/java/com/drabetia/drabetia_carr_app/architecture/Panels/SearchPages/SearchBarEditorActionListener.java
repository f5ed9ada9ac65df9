/*
 * Editor action handler that mirrors SearchBarEditText's Enter key: on actionId 6
 * (EditorInfo.IME_ACTION_DONE) it calls the bar's callback onClear, if one is set, and re-enables
 * HorizontalStackView gestures.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.SearchPages;

import android.view.KeyEvent;
import android.widget.TextView;

import app.search.ScrollHintCallback;

import com.drabetia.drabetia_carr_app.Views.HorizontalStackView;

public final class SearchBarEditorActionListener implements TextView.OnEditorActionListener {
    final SearchBarEditText searchBar;

    SearchBarEditorActionListener(SearchBarEditText searchBarEditText) {
        this.searchBar = searchBarEditText;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == 6) {
            ScrollHintCallback callback = this.searchBar.getCallback();
            if (callback != null) {
                callback.onClear();
            }
            HorizontalStackView.gesturesEnabled = true;
        }
        // Returning false leaves the action unconsumed, so the default Done handling still runs.
        return false;
    }
}
