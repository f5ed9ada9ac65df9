// Stands in for Jetpack Compose Material's clickable Card (androidx.compose.material.CardKt) under its
// short name z.k_2: a = Card(onClick, ...). Nothing is drawn; the content runs.
package z;

public final class k_2 {
    private k_2() {
    }

    public static void a(bc.a_2 onClick, n0.r_2 modifier, Object shape, long backgroundColor, long contentColor,
            Object border, float elevation, Object interactionSource, Object indication, boolean enabled,
            Object onClickLabel, Object role, bc.p_2 content, b0.q_2 composer, int changed, int changed1,
            int defaults) {
        b0.q_2 group = composer.z(0);
        content.H(group, 0);
        group.P();
    }
}
