// Stands in for Jetpack Compose's State (androidx.compose.runtime.State) under its short name b0.h4_2.
package b0;

import androidx.compose.runtime.State;

public interface h4_2<T> extends State<T> {
}
