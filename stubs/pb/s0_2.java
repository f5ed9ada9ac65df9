// Stands in for kotlin.collections.MapsKt under its short, renamed name: l is toMap(pairs).
package pb;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class s0_2 {
    private s0_2() {}

    public static <K, V> Map<K, V> l(Iterable<? extends Pair<? extends K, ? extends V>> pairs) { return MapsKt.toMap(pairs); }
}
