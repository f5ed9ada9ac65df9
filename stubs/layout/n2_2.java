// Stands in for Jetpack Compose's SizeKt (androidx.compose.foundation.layout) under its short name
// layout.n2_2: m = fillMaxWidth$default, i = fillMaxSize$default (the whole of the parent).
package layout;

public final class n2_2 {
    private n2_2() {
    }

    public static n0.r_2 m(n0.r_2 modifier, float fraction, int mask, Object marker) {
        return new n0.Element(modifier, n0.Element.FILL_MAX_WIDTH, 1f);
    }

    public static n0.r_2 i(n0.r_2 modifier, float fraction, int mask, Object marker) {
        return new n0.Element(modifier, n0.Element.FILL_MAX_SIZE, 1f);
    }
}
