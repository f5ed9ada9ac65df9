/*
 * Callbacks that report search bar events: reset, clear, refresh, and text changes with the bar's
 * current text.
 */
package app.search;

public interface ScrollHintCallback {
    void onReset();

    void onClear();

    void onTextChanged(String searchBarText);

    void onRefresh();
}
