/*
 * Collection kinds mapped from JSON type names by CollectionListItem and CollectionsPage.
 */
package app.catalog.model;

public enum CollectionType {
    Uninitialized(0),
    SavedCollection(1),
    OrderedCollection(2),
    CustomerCreatedCollection(4);

    CollectionType(int value) {}
}
