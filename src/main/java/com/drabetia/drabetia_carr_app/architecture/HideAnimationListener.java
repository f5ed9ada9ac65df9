/*
 * Animator listener that acts only when an animation ends. It then sets the view to GONE if asked
 * to, clears any view animation and tells AppUtils that carousel animations are complete.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.animation.Animator;
import android.view.View;

import app.ui.AppUtils;

class HideAnimationListener implements Animator.AnimatorListener {
    final boolean hideWhenDone;
    final View view;

    HideAnimationListener(MainActivity activity, boolean hideWhenDone, View view) {
        this.hideWhenDone = hideWhenDone;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // When hideWhenDone is false the view keeps its current visibility. The start, cancel and
        // repeat callbacks do nothing.
        if (this.hideWhenDone) {
            this.view.setVisibility(View.GONE);
        }

        this.view.clearAnimation();
        AppUtils.notifyCarouselAnimationsComplete();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
