// Stands in for Jetpack Compose's Alignment (androidx.compose.ui.Alignment) under its short name n0.d_2;
// a = Alignment.Companion.
package n0;

public interface d_2 {
    a_2 a = new a_2();
}
