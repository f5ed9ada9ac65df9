// Stands in for kotlin.collections.CollectionsKt under a renamed name: each member hands on to the real one.
package util;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListUtils {
    private ListUtils() {}

    /** lastIndex */
    public static <T> int lastIndex(List<? extends T> items) { return CollectionsKt.getLastIndex(items); }

    /** firstOrNull */
    public static <T> T firstOrNull(List<? extends T> items) { return CollectionsKt.firstOrNull(items); }
}
