// Stands in for Jetpack Compose's LazyListScope.DefaultImpls (androidx.compose.foundation.lazy) under its
// short name i0_2: a = item$default.
package androidx.compose.foundation.lazy;

public final class i0_2 {
    private i0_2() {
    }

    public static void a(j0_2 scope, Object key, kotlin.jvm.functions.Function3 content, int mask, Object marker) {
        scope.item((mask & 1) != 0 ? null : key, content);
    }
}
