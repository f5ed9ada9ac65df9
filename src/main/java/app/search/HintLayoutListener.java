/*
 * One-shot global layout listener for a SearchBarPanel. On the first layout pass it unregisters
 * itself from the filter links layout's observer. It then refreshes the panel's layout listener
 * and restores the default hint. Finally it scrolls the scroll view to its end and refreshes the
 * clear button.
 */
package app.search;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ScrollView;

public final class HintLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SearchBarPanel owner;

    HintLayoutListener(SearchBarPanel owner) {
        this.owner = owner;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        ViewTreeObserver viewTreeObserver;
        ViewGroup filterLinksLayout = SearchBarPanel.getFilterLinksLayout(owner);
        // Removing the listener first stops later layout passes from repeating this work; when the
        // layout or its observer is null, the listener stays registered and can run again.
        if (filterLinksLayout != null && (viewTreeObserver = filterLinksLayout.getViewTreeObserver()) != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        }
        SearchBarPanel.refreshLayoutListener(owner);
        EditText searchEditText = SearchBarPanel.getSearchEditText(owner);
        if (searchEditText != null) {
            searchEditText.setHint(SearchBarPanel.getDefaultHint(owner));
        }
        ScrollView scrollView = SearchBarPanel.getScrollView(owner);
        // The large offset passes any normal content height, and ScrollView clamps its scroll
        // position to the content, so the view stops at the bottom.
        if (scrollView != null) {
            // Scroll to the bottom
            scrollView.scrollBy(0, 100000);
        }
        SearchBarPanel.refreshClearButton(owner);
    }
}
