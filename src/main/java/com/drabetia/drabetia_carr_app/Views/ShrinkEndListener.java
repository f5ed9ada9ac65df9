/*
 * Animation end listener that clears the button's animating flag and then replays an action
 * deferred during the animation: "UncollapseButton" calls expandButton and "ShowSuccess" calls
 * showSuccess.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShrinkEndListener extends AnimatorListenerAdapter
{
    final RippleStretchButton button;

    ShrinkEndListener(RippleStretchButton button)
    {
        super();
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Cleared first, because expandButton would defer again while animating is true.
        button.animating = false;
        if (button.pendingAction.equals("UncollapseButton"))
        {
            button.expandButton();
        }
        else if (button.pendingAction.equals("ShowSuccess"))
        {
            button.showSuccess();
        }
        super.onAnimationEnd(animation);
    }
}
