// Stands in for Jetpack Compose's Arrangement.Vertical (androidx.compose.foundation.layout) under its
// short name v.q_2.
package v;

public interface q_2 {
}
