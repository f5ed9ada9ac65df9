// Stands in for Jetpack Compose's CompositionLocalsKt (androidx.compose.ui.platform) under its short name
// v2_2: d = LocalDensity, f = LocalLayoutDirection, both read from the host view's context.
package androidx.compose.ui.platform;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.compose.runtime.CompositionLocal;

public final class v2_2 {
    private static final CompositionLocal LOCAL_DENSITY = new CompositionLocal() {
        @Override
        public Object current(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return new u1.f_2(metrics.density, context.getResources().getConfiguration().fontScale);
        }
    };

    private static final CompositionLocal LOCAL_LAYOUT_DIRECTION = new CompositionLocal() {
        @Override
        public Object current(Context context) {
            Configuration configuration = context.getResources().getConfiguration();
            return configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? u1.t_2.Rtl : u1.t_2.Ltr;
        }
    };

    private v2_2() {
    }

    public static CompositionLocal d() {
        return LOCAL_DENSITY;
    }

    public static CompositionLocal f() {
        return LOCAL_LAYOUT_DIRECTION;
    }
}
