/*
 * Animates a stretch button back toward normal size, one frame at a time. Each animated value
 * scales the button and its text size, and scales the status icon by the value squared. When the
 * value reaches exactly 1, the target's elevation is restored.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.animation.ValueAnimator;

class ButtonScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final RippleStretchButton button;
    final float baseTextSize;

    ButtonScaleListener(RippleStretchButton rippleStretchButton, float f) {
        this.button = rippleStretchButton;
        this.baseTextSize = f;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        if (this.button.statusIcon != null) {
            // Squaring makes the icon shrink and grow faster than the button; a value of 0.9 gives
            // the icon 0.81.
            this.button.statusIcon.setScaleX((float) Math.pow((float) animation.getAnimatedValue(), 2));
            this.button.statusIcon.setScaleY((float)Math.pow((float) animation.getAnimatedValue(), 2));
        }

        // Scale the button
        this.button.button.setScaleX((float)animation.getAnimatedValue());
        this.button.button.setScaleY((float)animation.getAnimatedValue());
        this.button.button.setTextSize(this.baseTextSize * (float)animation.getAnimatedValue());

        // If the animation is done, reset the elevation
        if ((float)animation.getAnimatedValue() == 1f)
        {
            this.button.stretchTarget.animateElevation(this.button.elevation);
        }

    }


}
