// Stands in for Jetpack Compose's LazyListScope (androidx.compose.foundation.lazy) under its short name
// j0_2: e = items(count, key, itemContent); item adds one item (reached through i0_2.a, item$default).
package androidx.compose.foundation.lazy;

public interface j0_2 {
    void e(int count, kotlin.jvm.functions.Function1 key, kotlin.jvm.functions.Function4 itemContent);

    void item(Object key, kotlin.jvm.functions.Function3 content);
}
