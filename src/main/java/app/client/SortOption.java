/*
 * Sort options; ORDER_HISTORY keys the teach tip check in MorePageView.
 */
package app.client;

public enum SortOption {
    RESEQUENCE,
    ORDER_HISTORY;
}
