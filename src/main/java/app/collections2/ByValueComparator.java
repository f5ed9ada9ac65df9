/*
 * Orders CollectionSummary objects by name using Kotlin compareValues, which ranks a null name
 * before any non-null name.
 */
package app.collections2;

import collections.CollectionSummary;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ByValueComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((CollectionSummary) first).getName(), ((CollectionSummary) second).getName());
    }
}
