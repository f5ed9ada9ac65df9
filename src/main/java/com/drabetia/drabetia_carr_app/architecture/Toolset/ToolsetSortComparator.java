/*
 * Orders ToolsetItem objects by ascending sortOrder, with equal orders comparing as 0; any other
 * element type fails with ClassCastException.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ToolsetSortComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ToolsetItem) first).getSortOrder(), ((ToolsetItem) second).getSortOrder());
    }
}
