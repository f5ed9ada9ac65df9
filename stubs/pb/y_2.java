// Stands in for kotlin.collections.CollectionsKt under its short, renamed name: each member hands on to the real one.
package pb;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class y_2 {
    private y_2() {}

    /** any */
    public static <T> boolean B(Iterable<? extends T> items) { return CollectionsKt.any(items); }

    /** first */
    public static <T> T K(Iterable<? extends T> items) { return CollectionsKt.first(items); }

    /** firstOrNull */
    public static <T> T L(List<? extends T> items) { return CollectionsKt.firstOrNull(items); }

    /** indexOf */
    public static <T> int Q(List<? extends T> items, T element) { return CollectionsKt.indexOf(items, element); }

    /** joinToString with the defaults of the bits set in mask (separator, prefix, postfix, limit, truncated, transform) */
    public static <T> String V(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
                               CharSequence postfix, int limit, CharSequence truncated,
                               Function1<? super T, ? extends CharSequence> transform, int mask, Object unused) {
        return CollectionsKt.joinToString(items,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    /** last */
    public static <T> T X(List<? extends T> items) { return CollectionsKt.last(items); }

    /** throwIndexOverflow */
    public static void n() { CollectionsKt.throwIndexOverflow(); }

    /** collectionSizeOrDefault */
    public static <T> int o(Iterable<? extends T> items, int defaultSize) { return CollectionsKt.collectionSizeOrDefault(items, defaultSize); }

    /** sortWith */
    public static <T> void s(List<T> items, Comparator<? super T> comparator) { CollectionsKt.sortWith(items, comparator); }

    /** removeAll(predicate) */
    public static <T> boolean w(List<T> items, Function1<? super T, Boolean> predicate) { return CollectionsKt.removeAll(items, predicate); }
}
