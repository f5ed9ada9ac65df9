// Stands in for Jetpack Compose's Applier (androidx.compose.runtime.Applier) under its short name b0.g_2.
package b0;

public interface g_2 {
}
