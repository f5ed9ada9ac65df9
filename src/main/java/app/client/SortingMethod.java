package app.client;

/**
 * Sort choices offered by the sort menu. A SUBTITLE row is a heading, not a choice.
 */
public enum SortingMethod {
    SUBTITLE;
}
