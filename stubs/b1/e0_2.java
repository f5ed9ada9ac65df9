// Stands in for Jetpack Compose's LayoutKt (androidx.compose.ui.layout) under its short name b1.e0_2:
// a = materializerOf(modifier), the composable that applies a modifier to the node just made (its view).
package b1;

import android.view.ViewGroup;

import kotlin.Unit;

public final class e0_2 {
    private e0_2() {
    }

    public static kotlin.jvm.functions.Function3 a(n0.r_2 modifier) {
        return (updater, composer, changed) -> {
            ViewGroup node = ((b0.q_2) composer).currentParent();
            if (node != null) {
                n0.Element.apply(modifier, node);
            }
            return Unit.INSTANCE;
        };
    }
}
