package app.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class HideButtonListener extends AnimatorListenerAdapter {
    final RibbonController button;
    final RibbonController2 bar;

    HideButtonListener(RibbonController button, RibbonController2 ribbon) {
        this.button = button;
        this.bar = ribbon;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.button.getContainer().setVisibility(8);
        RibbonController2.updateBackgroundsStatic(this.bar);
    }
}
