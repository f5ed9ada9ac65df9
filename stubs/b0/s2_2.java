// Stands in for Jetpack Compose's RecomposeScope (androidx.compose.runtime) under its short name b0.s2_2.
package b0;

public interface s2_2 {
}
