/*
 * Clears the pressed state of the given button; the RippleStretchButton passed to the constructor
 * is not kept.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.widget.Button;

class ReleasePressRunnable implements Runnable
{
    final Button button;

    public void run()
    {
        button.setPressed(false);
    }

    ReleasePressRunnable(RippleStretchButton drabetia_carr_app_views_ripplestretchbutton, Button button1)
    {
        button = button1;
    }
}
