// Stands in for Jetpack Compose's Alignment.Horizontal (androidx.compose.ui) under its short name n0.b_2.
package n0;

public interface b_2 {
}
