/*
 * Drops the stretch target's elevation to zero while a finger is down or moving, and animates it
 * back to the button's elevation on any other action.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener {
    final RippleStretchButton button;

    ButtonTouchListener(RippleStretchButton rippleStretchButton) {
        this.button = rippleStretchButton;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Animate
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
        {
            // Set elevation to 0 on touch
            this.button.stretchTarget.animateElevation(0);

        }
        else
        {
            // Go back to original elevation
            this.button.stretchTarget.animateElevation(this.button.elevation);
        }

        // Returning false leaves the touch unconsumed.
        return false;
    }
}
