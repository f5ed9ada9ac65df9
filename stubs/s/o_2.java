// Stands in for Jetpack Compose's BorderStroke (androidx.compose.foundation) under its short name s.o_2.
package s;

public final class o_2 {
    private final float width;
    private final long color;

    o_2(float width, long color) {
        this.width = width;
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public long getColor() {
        return color;
    }
}
