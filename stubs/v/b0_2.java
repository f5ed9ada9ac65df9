// Stands in for Jetpack Compose's BoxKt (androidx.compose.foundation.layout) under its short name v.b0_2:
// h = rememberBoxMeasurePolicy, whose node is a FrameLayout.
package v;

public final class b0_2 {
    private static final b1.i0_2 BOX = new b1.i0_2() { };

    private b0_2() {
    }

    public static b1.i0_2 h(n0.d_2 alignment, boolean propagateMinConstraints, b0.q_2 composer, int changed) {
        return BOX;
    }
}
