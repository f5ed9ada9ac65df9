// Stands in for Jetpack Compose's Alignment.Vertical (androidx.compose.ui) under its short name n0.c_2;
// here an alignment is an Android gravity.
package n0;

public interface c_2 {
    int gravity();
}
