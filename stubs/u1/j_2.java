// Stands in for Jetpack Compose's Dp (androidx.compose.ui.unit.Dp, a value class over a float) under its
// short name u1.j_2: m = constructor-impl.
package u1;

public final class j_2 {
    private j_2() {
    }

    public static float m(float value) {
        return value;
    }
}
