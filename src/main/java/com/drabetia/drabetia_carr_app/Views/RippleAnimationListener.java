/*
 * Drives the ripple animation frame by frame, scaling the button and its text by the animated
 * value. Once the value reaches 1.0, it runs the click runnable, if there is one, and unlocks the
 * button.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.animation.ValueAnimator;

class RippleAnimationListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{
    final RippleButton button;
    final float targetScale;

    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        button.button.setScaleX(((Float)valueanimator.getAnimatedValue()).floatValue());
        button.button.setScaleY(((Float)valueanimator.getAnimatedValue()).floatValue());
        // targetScale is the text size in sp, so 14 sp at a value of 0.9 gives 12.6 sp.
        button.button.setTextSize(targetScale * ((Float)valueanimator.getAnimatedValue()).floatValue());
        // Comparing with 1.0 exactly relies on the animator's last frame delivering its end value.
        if(((Float)valueanimator.getAnimatedValue()).floatValue() == 1.0F && button.clickRunnable != null)
        {
            button.clickRunnable.run();
            button.locked = false;
        } else
        if(((Float)valueanimator.getAnimatedValue()).floatValue() == 1.0F)
            button.locked = false;
    }

    RippleAnimationListener(RippleButton drabetia_carr_app_views_ripplebutton, float f)
    {
        button = drabetia_carr_app_views_ripplebutton;
        targetScale = f;
    }
}
