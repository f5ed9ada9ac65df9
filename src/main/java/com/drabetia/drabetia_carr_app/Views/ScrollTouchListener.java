/*
 * Touch listener that schedules a web view redraw when a finger lifts. It returns false so the
 * view still handles every touch itself.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener
{

    ScrollTouchListener(final ConfigurableWebView view) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if( event.getAction() == MotionEvent.ACTION_UP)
        {
            ((ConfigurableWebView) v).scheduleRedraw(true, 5, 200);
        }
        return false;
    }
}
