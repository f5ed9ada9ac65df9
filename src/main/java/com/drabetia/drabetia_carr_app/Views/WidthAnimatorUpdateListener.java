/*
 * Rounds each animated value to the nearest int and sets it as the inner button's width, for
 * example 120.6 to 121. The float cast requires a float-valued animator, such as one from ofFloat.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.animation.ValueAnimator;

class WidthAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final RippleStretchButton button;

    WidthAnimatorUpdateListener(RippleStretchButton button)
    {
        super();
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator)
    {
        int value = Math.round((float)animator.getAnimatedValue());
        button.button.setWidth(value);
    }
}
