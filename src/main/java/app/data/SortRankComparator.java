/*
 * Orders CatalogItem objects by ascending sort rank. Passing any other type causes a
 * ClassCastException.
 */
package app.data;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortRankComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((CatalogItem)a).getSortRank(), ((CatalogItem)b).getSortRank());
    }

}
