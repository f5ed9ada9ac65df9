// Stands in for Jetpack Compose's RoundedCornerShape (androidx.compose.foundation.shape) under its short
// name w.g_2.
package w;

public final class g_2 {
    private final int percent;

    g_2(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
