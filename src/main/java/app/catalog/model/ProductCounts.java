/*
 * Pair of part number counts for one collection: those containing "/" and the rest, as computed by
 * CollectionsPage.
 */
package app.catalog.model;

final class ProductCounts {
    private final int linkCount;
    private final int nonLinkCount;

    public ProductCounts(int linkCount, int nonLinkCount) {
        this.linkCount = linkCount;
        this.nonLinkCount = nonLinkCount;
    }

    public final int getLinkCount() {
        return this.linkCount;
    }

    public final int getNonLinkCount() {
        return this.nonLinkCount;
    }
}
