// Stands in for Jetpack Compose's MeasurePolicy (androidx.compose.ui.layout.MeasurePolicy) under its short
// name b1.i0_2. Here a policy makes the Android view group that lays out the node's children.
package b1;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface i0_2 {
    default ViewGroup createView(Context context) {
        return new FrameLayout(context);
    }
}
