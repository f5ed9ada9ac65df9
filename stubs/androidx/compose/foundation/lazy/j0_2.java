// Stands in for Jetpack Compose's LazyListScope (androidx.compose.foundation.lazy) under its short name
// j0_2: e = items(count, key, itemContent); item adds one item (reached through i0_2.a, item$default).
package androidx.compose.foundation.lazy;

public interface j0_2 {
    void e(int count, bc.l_2 key, bc.r_2 itemContent);

    void item(Object key, bc.q_2 content);
}
