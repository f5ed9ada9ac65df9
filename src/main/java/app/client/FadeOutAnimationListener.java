/*
 * Keeps a faded-out view hidden: an AlphaAnimation's effect is dropped when it ends, so setting
 * the view's own alpha to 0 stops it snapping back to visible.
 */
package app.client;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
    final View view;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    FadeOutAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setAlpha(0.0f);
    }
}
