// Stands in for Jetpack Compose's PaddingKt (androidx.compose.foundation.layout) under its short name
// layout.j1_2: g = padding(all), in dp.
package layout;

public final class j1_2 {
    private j1_2() {
    }

    public static n0.r_2 g(n0.r_2 modifier, float all) {
        return new n0.Element(modifier, n0.Element.PADDING, all);
    }
}
