// Stands in for Jetpack Compose's Modifier.Companion (androidx.compose.ui) under its short name n0.n_2:
// the empty modifier.
package n0;

public final class n_2 implements r_2 {
    n_2() {
    }
}
