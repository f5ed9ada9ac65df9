// Stands in for Jetpack Compose Material's Text (androidx.compose.material.TextKt) under its short name
// z.d6_2: c = Text(String, ...). Nothing is drawn.
package z;

public final class d6_2 {
    private d6_2() {
    }

    public static void c(String text, n0.r_2 modifier, long color, long fontSize, Object fontStyle, Object fontWeight,
            Object fontFamily, long letterSpacing, Object textDecoration, Object textAlign, long lineHeight,
            int overflow, boolean softWrap, int maxLines, Object onTextLayout, Object style, b0.q_2 composer,
            int changed, int changed1, int defaults) {
        composer.z(0).P();
    }
}
