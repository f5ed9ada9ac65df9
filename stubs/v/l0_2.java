// Stands in for Jetpack Compose's ColumnKt (androidx.compose.foundation.layout) under its short name
// v.l0_2: a = columnMeasurePolicy.
package v;

public final class l0_2 {
    private static final b1.i0_2 COLUMN = new b1.i0_2() { };

    private l0_2() {
    }

    public static b1.i0_2 a(q_2 verticalArrangement, n0.b_2 horizontalAlignment, b0.q_2 composer, int changed) {
        return COLUMN;
    }
}
