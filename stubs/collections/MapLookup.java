// Stands in for kotlin.collections.MapsKt under a renamed name: getValue is the map's value for the
// key, and a missing key throws NoSuchElementException.
package collections;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class MapLookup {
    private MapLookup() {}

    public static <K, V> V getValue(Map<K, ? extends V> map, K key) { return MapsKt.getValue(map, key); }
}
