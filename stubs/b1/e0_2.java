// Stands in for Jetpack Compose's LayoutKt (androidx.compose.ui.layout) under its short name b1.e0_2:
// a = materializerOf(modifier), the composable that applies a modifier to the current node. Nothing is
// drawn here, so it does nothing.
package b1;

import kotlin.Unit;

public final class e0_2 {
    private e0_2() {
    }

    public static bc.q_2 a(n0.r_2 modifier) {
        return (updater, composer, changed) -> Unit.INSTANCE;
    }
}
