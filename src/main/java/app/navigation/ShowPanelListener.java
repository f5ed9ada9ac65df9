/*
 * When the panel's show animation starts, the ribbon's current scale is reset to 1.0 and then its
 * primary side is shown.
 */
package app.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ShowPanelListener extends AnimatorListenerAdapter {
    final RibbonController2 bar;

    ShowPanelListener(RibbonController2 ribbon) {
        this.bar = ribbon;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        RibbonController2.setCurrentScale(this.bar, 1.0f);
        RibbonController2.showPrimarySideStatic(this.bar);
    }
}
