/*
 * Lets the keyboard's action key press a RippleStretchButton. For action code 6 it runs the
 * button's click runnable, then performClick, and consumes the event. Any other code returns
 * false, so default handling goes on.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

class ButtonEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{
    final RippleStretchButton button;

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        if(i == 6)
        {
            Button b = button.button;
            button.createClickRunnable(b).run();
            b.performClick();
            return true;
        } else
        {
            return false;
        }
    }

    ButtonEditorActionListener(RippleStretchButton drabetia_carr_app_views_ripplestretchbutton)
    {
        button = drabetia_carr_app_views_ripplestretchbutton;
    }
}
