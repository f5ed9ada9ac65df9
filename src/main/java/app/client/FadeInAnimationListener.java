package app.client;

import android.view.View;
import android.view.animation.Animation;

/**
 * Counterpart of FadeOutAnimationListener: the faded-in view is left fully opaque.
 */
class FadeInAnimationListener implements Animation.AnimationListener {
    final View view;

    FadeInAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setAlpha(1.0f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
