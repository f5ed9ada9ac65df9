/*
 * Resolves theme attributes through MaterialAttributes and blends colors with ColorUtils; the
 * view-based blend resolves two color attributes, scales the foreground's alpha and composites it
 * over the background.
 */
package colors;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import com.google.android.material.resources.MaterialAttributes;

public class ThemeColors {
    public static int resolveThemeInt(Context context, int attributeResId, int fallbackValue) {
        TypedValue resolved = MaterialAttributes.resolve(context, attributeResId);
        // An unresolved attribute yields fallbackValue; otherwise the raw data word, such as a
        // packed ARGB color.
        return resolved != null ? resolved.data : fallbackValue;
    }



    public static int resolveThemeColorNamed(Context context, int attributeResId, String component) {
        // Throws when the attribute is missing instead of falling back, with the component string
        // naming the requester in the error.
        return MaterialAttributes.resolveOrThrow(context, attributeResId, component);
    }

    public static int resolveViewAttr(View view, int attrId) {
        return MaterialAttributes.resolveOrThrow(view, attrId);
    }

    public static int resolveViewAttrOr(View view, int attrId, int fallbackValue) {
        return resolveThemeInt(view.getContext(), attrId, fallbackValue);
    }


    public static int withAlpha(int bg, int fg) {
        // The arguments are swapped for ColorUtils, which takes the foreground first, so fg is
        // laid over bg.
        return ColorUtils.compositeColors(fg, bg);
    }

    public static int withAlphaFactor(int bg, int fg, float factor) {
        int fgAlpha = Color.alpha(fg);
        // Example: fg alpha 200 and factor 0.5 give 100; the result must stay within 0 to 255,
        // which setAlphaComponent requires.
        int newAlpha = Math.round(fgAlpha * factor);
        int newFg = ColorUtils.setAlphaComponent(fg, newAlpha);
        return withAlpha(bg, newFg);
    }

    public static int blendViewColors(View view, int bgAttrId, int fgAttrId, float factor) {
        int bg = resolveViewAttr(view, bgAttrId);
        int fg = resolveViewAttr(view, fgAttrId);
        return withAlphaFactor(bg, fg, factor);
    }
}
