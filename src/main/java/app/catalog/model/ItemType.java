/*
 * Category kinds; CollectionsPage keeps, counts and collects part numbers by these values.
 */
package app.catalog.model;

public enum ItemType {
    None,
    SavedPages,
    OrderedItems,
    ProductCategoryForCollections,
    CustomerCreatedCollection
}
