// Stands in for Jetpack Compose Material's clickable Card (androidx.compose.material.CardKt) under its
// short name z.k_2: a = Card(onClick, ...), shown as a clickable vertical LinearLayout with the border
// drawn as a stroke, holding the content; a click runs onClick. Bit 9 of defaults means enabled was not
// given.
package z;

import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

public final class k_2 {
    private k_2() {
    }

    public static void a(kotlin.jvm.functions.Function0 onClick, n0.r_2 modifier, Object shape, long backgroundColor, long contentColor,
            Object border, float elevation, Object interactionSource, Object indication, boolean enabled,
            Object onClickLabel, Object role, kotlin.jvm.functions.Function2 content, b0.q_2 composer, int changed, int changed1,
            int defaults) {
        boolean isEnabled = (defaults & (1 << 9)) != 0 || enabled;
        LinearLayout card = null;
        if (composer.currentParent() != null) {
            card = new LinearLayout(composer.getContext());
            card.setOrientation(LinearLayout.VERTICAL);
            card.setEnabled(isEnabled);
            card.setClickable(true);
            card.setOnClickListener(view -> onClick.invoke());
            if (border instanceof s.o_2) {
                s.o_2 stroke = (s.o_2) border;
                GradientDrawable background = new GradientDrawable();
                float density = composer.getContext().getResources().getDisplayMetrics().density;
                background.setStroke(Math.max(1, Math.round(stroke.getWidth() * density)), s0.h0_2.toArgb(stroke.getColor()));
                card.setBackground(background);
            }
            composer.push(card);
            if (modifier != null) {
                n0.Element.apply(modifier, card);
            }
        }
        content.invoke(composer, 0);
        if (card != null) {
            composer.pop();
        }
    }
}
