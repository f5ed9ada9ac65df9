// Stands in for Jetpack Compose's ColumnKt (androidx.compose.foundation.layout) under its short name
// v.l0_2: a = columnMeasurePolicy, whose node is a vertical LinearLayout.
package v;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class l0_2 {
    private static final b1.i0_2 COLUMN = new b1.i0_2() {
        @Override
        public ViewGroup createView(Context context) {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            return column;
        }
    };

    private l0_2() {
    }

    public static b1.i0_2 a(q_2 verticalArrangement, n0.b_2 horizontalAlignment, b0.q_2 composer, int changed) {
        return COLUMN;
    }
}
