// Stands in for the short-named colour helper that colors.ThemeColors calls (e2.a_2): it hands on
// to androidx.core.graphics.ColorUtils.
package e2;

import androidx.core.graphics.ColorUtils;

public final class a_2 {
    private a_2() {
    }

    /** Composites foreground over background. */
    public static int b(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    /** The color with its alpha replaced. */
    public static int d(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
