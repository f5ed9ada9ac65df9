package app.navigation;

/**
 * Navigation event callbacks; each takes no arguments and returns nothing.
 */
public interface NavListener {
    void onJump();
    void onKey();
    void onLoad();
    void onBack();
    void onFocus();
    void onEnter();
    void onNext();
    void onPrevious();
    void onSearch();
}
