/*
 * Finishes hiding a ribbon button. When its animation ends, the button's container is set to GONE
 * and then the ribbon's backgrounds are recomputed, so the update sees the button already gone.
 */
package app.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideButtonListener extends AnimatorListenerAdapter {
    final RibbonController button;
    final RibbonController2 bar;

    HideButtonListener(RibbonController button, RibbonController2 ribbon) {
        this.button = button;
        this.bar = ribbon;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.button.getContainer().setVisibility(View.GONE);
        RibbonController2.updateBackgroundsStatic(this.bar);
    }
}
