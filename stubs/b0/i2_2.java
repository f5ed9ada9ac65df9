// Stands in for Jetpack Compose's MutableState (androidx.compose.runtime.MutableState) under its short
// name b0.i2_2.
package b0;

import androidx.compose.runtime.MutableState;

public interface i2_2<T> extends h4_2<T>, MutableState<T> {
}
