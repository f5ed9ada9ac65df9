/*
 * When the stretch animation ends, aligns the button to its end if alignEnd is set; otherwise the
 * end event changes nothing.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class StretchAnimationEndListener extends AnimatorListenerAdapter
{
    final RippleStretchButton button;

    public void onAnimationEnd(Animator animator)
    {
        if(button.alignEnd)
            button.alignToEnd();
    }

    StretchAnimationEndListener(RippleStretchButton drabetia_carr_app_views_ripplestretchbutton)
    {
        button = drabetia_carr_app_views_ripplestretchbutton;
    }
}
