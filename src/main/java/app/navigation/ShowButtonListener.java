/*
 * Starts showing a ribbon button. As its animation begins, the container becomes visible and the
 * ribbon's backgrounds are recomputed with it counted. The container is then shifted right by its
 * own measured width, which is where it starts from.
 */
package app.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ShowButtonListener extends AnimatorListenerAdapter {
    final RibbonController button;
    final RibbonController2 bar;

    ShowButtonListener(RibbonController button, RibbonController2 ribbon) {
        this.button = button;
        this.bar = ribbon;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.button.getContainer().setVisibility(View.VISIBLE);
        RibbonController2.updateBackgroundsStatic(this.bar);
        this.button.getContainer().setTranslationX(this.button.getContainer().getMeasuredWidth());
    }
}
