/*
 * Waits 50 ms off the UI thread, then starts the button's shrink from onPostExecute, which
 * AsyncTask runs on the UI thread. An interrupted sleep still goes on to the shrink.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.os.AsyncTask;

class StretchDelayTask2 extends AsyncTask
{
    final RippleStretchButton button;

    protected Object doInBackground(Object aobj[])
    {
        try
        {
            Thread.sleep(50L);
        }
        catch(Exception exception) { }
        return null;
    }

    protected void onPostExecute(Object obj)
    {
        button.startButtonShrink();
    }

    StretchDelayTask2(RippleStretchButton drabetia_carr_app_views_ripplestretchbutton)
    {
        button = drabetia_carr_app_views_ripplestretchbutton;
    }
}
