// Stands in for Jetpack Compose Material's Button (androidx.compose.material.ButtonKt) under its short
// name z.i_2: a = Button, shown as a clickable horizontal LinearLayout in the button colors holding the
// content (run in the row scope); a click runs onClick. Bit 2 of defaults means enabled was not given.
package z;

import android.view.Gravity;
import android.widget.LinearLayout;

public final class i_2 {
    private i_2() {
    }

    public static void a(kotlin.jvm.functions.Function0 onClick, n0.r_2 modifier, boolean enabled, Object interactionSource, Object elevation,
            Object shape, Object border, Object colors, Object contentPadding, kotlin.jvm.functions.Function3 content, b0.q_2 composer,
            int changed, int defaults) {
        boolean isEnabled = (defaults & 4) != 0 || enabled;
        LinearLayout button = null;
        if (composer.currentParent() != null) {
            button = new LinearLayout(composer.getContext());
            button.setOrientation(LinearLayout.HORIZONTAL);
            button.setGravity(Gravity.CENTER);
            button.setEnabled(isEnabled);
            button.setClickable(true);
            button.setOnClickListener(view -> onClick.invoke());
            if (colors instanceof b_2.Colors) {
                b_2.Colors buttonColors = (b_2.Colors) colors;
                button.setBackgroundColor(s0.h0_2.toArgb(isEnabled ? buttonColors.backgroundColor : buttonColors.disabledBackgroundColor));
                button.setTag(buttonColors);
            }
            composer.push(button);
            if (modifier != null) {
                n0.Element.apply(modifier, button);
            }
        }
        content.invoke(layout.y1_2.a, composer, 0);
        if (button != null) {
            composer.pop();
        }
    }
}
