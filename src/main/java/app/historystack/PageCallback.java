package app.historystack;

/**
 * Told how a page slide ended for one page: the page slid away or was covered (reverted), came in
 * as the new page (forward), came back into view (backward), and that the slide is over.
 */
public interface PageCallback {
    void onScrollReverted();

    void onScrolledBackward();

    void onScrolledForward();

    void onScrollCompleted();
}
