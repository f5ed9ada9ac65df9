// Stands in for Jetpack Compose Material's Text (androidx.compose.material.TextKt) under its short name
// z.d6_2: c = Text(String, ...), shown as an Android TextView (a color of 0 keeps the default, or in a Button its content color).
package z;

import android.widget.TextView;

public final class d6_2 {
    private d6_2() {
    }

    public static void c(String text, n0.r_2 modifier, long color, long fontSize, Object fontStyle, Object fontWeight,
            Object fontFamily, long letterSpacing, Object textDecoration, Object textAlign, long lineHeight,
            int overflow, boolean softWrap, int maxLines, Object onTextLayout, Object style, b0.q_2 composer,
            int changed, int changed1, int defaults) {
        if (composer.currentParent() == null) {
            return;
        }
        TextView view = new TextView(composer.getContext());
        view.setText(text);
        if (color != 0L) {
            view.setTextColor(s0.h0_2.toArgb(color));
        } else if (composer.currentParent().getTag() instanceof b_2.Colors) {
            // in a Button, the text takes the button's content color (Compose's LocalContentColor)
            view.setTextColor(s0.h0_2.toArgb(((b_2.Colors) composer.currentParent().getTag()).contentColor));
        }
        composer.emit(view);
        if (modifier != null) {
            n0.Element.apply(modifier, view);
        }
    }
}
