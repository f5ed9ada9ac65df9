// Stands in for Jetpack Compose Material's Button (androidx.compose.material.ButtonKt) under its short
// name z.i_2: a = Button. Nothing is drawn; the content runs in the row scope.
package z;

public final class i_2 {
    private i_2() {
    }

    public static void a(bc.a_2 onClick, n0.r_2 modifier, boolean enabled, Object interactionSource, Object elevation,
            Object shape, Object border, Object colors, Object contentPadding, bc.q_2 content, b0.q_2 composer,
            int changed, int defaults) {
        b0.q_2 group = composer.z(0);
        content.G(layout.y1_2.a, group, 0);
        group.P();
    }
}
