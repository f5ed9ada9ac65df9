// Stands in for Jetpack Compose's LazyItemScope (androidx.compose.foundation.lazy) under its short name
// k_2.
package androidx.compose.foundation.lazy;

public interface k_2 {
}
