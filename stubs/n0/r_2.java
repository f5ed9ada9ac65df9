// Stands in for Jetpack Compose's Modifier (androidx.compose.ui.Modifier) under its short name n0.r_2;
// i = Modifier.Companion, the empty modifier.
package n0;

public interface r_2 {
    n_2 i = new n_2();
}
