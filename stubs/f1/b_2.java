// Stands in for Jetpack Compose's ColorResources_androidKt (androidx.compose.ui.res) under its short name
// f1.b_2: a = colorResource, as a packed Compose color (see s0.h0_2).
package f1;

public final class b_2 {
    private b_2() {
    }

    public static long a(int id, b0.q_2 composer, int changed) {
        return s0.h0_2.fromArgb(composer.getContext().getColor(id));
    }
}
