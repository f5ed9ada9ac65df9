/*
 * Orders ToolsetItem objects by ascending sort order; compareValues places a null order before any
 * non-null one.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ToolComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ToolsetItem)first).getSortOrder(), ((ToolsetItem)second).getSortOrder());
    }
}
