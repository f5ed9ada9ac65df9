package app.graphics;

import android.graphics.drawable.Drawable;

/**
 * Drawable helpers.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** Tints the drawable with the given color. */
    public static void setTint(Drawable drawable, int color) {
        drawable.setTint(color);
    }
}
