// Stands in for Jetpack Compose's Arrangement.Horizontal (androidx.compose.foundation.layout) under its
// short name v.j_2.
package v;

public interface j_2 {
}
