// Stands in for Jetpack Compose's MeasurePolicy (androidx.compose.ui.layout.MeasurePolicy) under its short
// name b1.i0_2. Nothing is measured here; a policy only names the layout it came from.
package b1;

public interface i0_2 {
}
