// Stands in for the short-named theme-attribute helper that colors.ThemeColors calls (g6.c_2): it
// hands on to com.google.android.material.resources.MaterialAttributes.
package g6;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

public final class c_2 {
    private c_2() {
    }

    /** The attribute's value in the context's theme, or null when it does not resolve. */
    public static TypedValue a(Context context, int attributeResId) {
        return MaterialAttributes.resolve(context, attributeResId);
    }

    /** The attribute's value; throws naming the component when it does not resolve. */
    public static int c(Context context, int attributeResId, String component) {
        return MaterialAttributes.resolveOrThrow(context, attributeResId, component);
    }

    /** The attribute's value in the view's theme; throws when it does not resolve. */
    public static int d(View view, int attributeResId) {
        return MaterialAttributes.resolveOrThrow(view, attributeResId);
    }
}
