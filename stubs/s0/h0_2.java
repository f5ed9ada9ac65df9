// Stands in for Jetpack Compose's Color (androidx.compose.ui.graphics.Color, a value class over a packed
// long) under its short name s0.h0_2; b = Color.Companion (c = Black, h = White). A color is packed as
// its ARGB value in the upper 32 bits.
package s0;

public final class h0_2 {
    public static final Companion b = new Companion();

    private h0_2() {
    }

    public static long fromArgb(int argb) {
        return ((long) argb) << 32;
    }

    public static int toArgb(long color) {
        return (int) (color >>> 32);
    }

    public static final class Companion {
        private Companion() {
        }

        public long c() {
            return fromArgb(0xFF000000);
        }

        public long h() {
            return fromArgb(0xFFFFFFFF);
        }
    }
}
