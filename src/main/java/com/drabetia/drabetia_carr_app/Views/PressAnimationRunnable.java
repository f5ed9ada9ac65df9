/*
 * Marks the target button as pressed, then posts the stretch button's shrink runnable for the next
 * animation frame with zero delay, so the shrink follows the pressed-state update.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.widget.Button;

class PressAnimationRunnable implements Runnable
{
    final RippleStretchButton stretchButton;
    final Button target;

    public void run()
    {
        target.setPressed(true);
        target.postOnAnimationDelayed(stretchButton.createShrinkRunnable(target), 0L);
    }

    PressAnimationRunnable(RippleStretchButton drabetia_carr_app_views_ripplestretchbutton, Button button1)
    {
        stretchButton = drabetia_carr_app_views_ripplestretchbutton;
        target = button1;
    }
}
