// Stands in for Jetpack Compose's LayoutDirection (androidx.compose.ui.unit.LayoutDirection) under its
// short name u1.t_2.
package u1;

public enum t_2 {
    Ltr,
    Rtl
}
