/*
 * Data-source scope read case-insensitively from DataSources, with All as the fallback.
 */
package app.catalog.model;

public enum ListScope {
    All(0),
    Saved(1),
    Ordered(2);

    ListScope(int value) {}
}
