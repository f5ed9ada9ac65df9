/*
 * Immutable value for one collection summary, built by CollectionsPage from a CollectionSummaries
 * entry plus the counts it derived from the categories.
 */
package app.catalog.model;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionSummary {
    private final long collectionId;
    private final String collectionName;
    private final CollectionType collectionType;
    private final int pageCount;
    private final int productCount;

    public CollectionSummary(long collectionId, String collectionName, boolean defaultCollection, CollectionType collectionType, int pageCount, int productCount) {
        Intrinsics.checkNotNullParameter(collectionName, "collectionName");
        Intrinsics.checkNotNullParameter(collectionType, "collectionType");
        this.collectionId = collectionId;
        this.collectionName = collectionName;
        this.collectionType = collectionType;
        // CollectionsPage passes the number of part numbers containing "/" as pageCount and the
        // remaining ones as productCount, or -1 for both when no counts were found.
        this.pageCount = pageCount;
        this.productCount = productCount;
    }

    public final CollectionType getCollectionType() {
        return this.collectionType;
    }

    public final String getCollectionName() {
        return this.collectionName;
    }

    public final long getCollectionId() {
        return this.collectionId;
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    public final int getProductCount() {
        return this.productCount;
    }
}
