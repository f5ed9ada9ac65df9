// Stands in for Jetpack Compose's BorderStrokeKt (androidx.compose.foundation) under its short name s.p_2:
// a = BorderStroke(width, color).
package s;

public final class p_2 {
    private p_2() {
    }

    public static o_2 a(float width, long color) {
        return new o_2(width, color);
    }
}
