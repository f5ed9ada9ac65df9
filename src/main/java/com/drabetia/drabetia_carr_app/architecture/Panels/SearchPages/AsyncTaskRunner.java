package com.drabetia.drabetia_carr_app.architecture.Panels.SearchPages;

import android.text.Editable;
import android.text.TextWatcher;

import app.search.ScrollHintCallback;

/**
 * Passes every edit of the search bar's text on to its callback, if one is set.
 */
public final class AsyncTaskRunner implements TextWatcher {
    final SearchBarEditText searchBar;

    AsyncTaskRunner(SearchBarEditText searchBarEditText) {
        this.searchBar = searchBarEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        ScrollHintCallback callback = this.searchBar.getCallback();
        if (callback != null) {
            callback.onTextChanged(String.valueOf(s));
        }
    }
}
