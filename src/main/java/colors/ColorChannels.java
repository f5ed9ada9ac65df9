package colors;

import androidx.core.graphics.ColorUtils;

/**
 * Channel helpers for packed ARGB colors.
 */
public final class ColorChannels {
    private ColorChannels() {
    }

    /**
     * The color with its alpha channel replaced, e.g. alpha 0 gives the fully transparent shade.
     */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
