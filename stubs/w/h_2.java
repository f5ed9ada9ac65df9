// Stands in for Jetpack Compose's RoundedCornerShapeKt (androidx.compose.foundation.shape) under its short
// name w.h_2: a = RoundedCornerShape(percent).
package w;

public final class h_2 {
    private h_2() {
    }

    public static g_2 a(int percent) {
        return new g_2(percent);
    }
}
