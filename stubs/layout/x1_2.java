// Stands in for Jetpack Compose's RowScope (androidx.compose.foundation.layout) under its short name
// layout.x1_2.
package layout;

public interface x1_2 {
}
