// Stands in for kotlin.collections.CollectionsKt under a renamed name: toList is listOf(elements).
package pb;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListUtils {
    private ListUtils() {}

    public static <T> List<T> toList(T[] elements) { return CollectionsKt.listOf(elements); }
}
