// Stands in for Jetpack Compose's RowKt (androidx.compose.foundation.layout) under its short name
// layout.w1_2: b = rowMeasurePolicy, whose node is a horizontal LinearLayout aligning its children as
// given.
package layout;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class w1_2 {
    private w1_2() {
    }

    public static b1.i0_2 b(v.j_2 horizontalArrangement, n0.c_2 verticalAlignment, b0.q_2 composer, int changed) {
        return new b1.i0_2() {
            @Override
            public ViewGroup createView(Context context) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(verticalAlignment.gravity());
                return row;
            }
        };
    }
}
