// Stands in for Jetpack Compose's ScopeUpdateScope (androidx.compose.runtime) under its short name
// b0.o3_2: a = updateScope, given the block that recomposes the group.
package b0;

public interface o3_2 {
    void a(kotlin.jvm.functions.Function2 block);
}
