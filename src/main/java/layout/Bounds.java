package layout;

import android.graphics.Point;

/**
 * A rectangle given by its top-left corner (origin) and its size, in pixels.
 */
public class Bounds {
    public final Point origin;
    public int width;
    public int height;

    public Bounds(int x, int y, int width, int height) {
        this.origin = new Point(x, y);
        this.width = width;
        this.height = height;
    }

    /**
     * The smallest rectangle holding both; a null argument gives the other one.
     */
    public static Bounds union(Bounds a, Bounds b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        int left = Math.min(a.origin.x, b.origin.x);
        int top = Math.min(a.origin.y, b.origin.y);
        int right = Math.max(a.origin.x + a.width, b.origin.x + b.width);
        int bottom = Math.max(a.origin.y + a.height, b.origin.y + b.height);
        return new Bounds(left, top, right - left, bottom - top);
    }
}
