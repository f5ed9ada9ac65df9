// Stands in for Jetpack Compose's RowKt (androidx.compose.foundation.layout) under its short name
// layout.w1_2: b = rowMeasurePolicy.
package layout;

public final class w1_2 {
    private static final b1.i0_2 ROW = new b1.i0_2() { };

    private w1_2() {
    }

    public static b1.i0_2 b(v.j_2 horizontalArrangement, n0.c_2 verticalAlignment, b0.q_2 composer, int changed) {
        return ROW;
    }
}
