/*
 * Sleeps delayMillis off the UI thread, then clears the button background drawable's state on the
 * UI thread, so a pressed look set earlier goes away.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.os.AsyncTask;

class ButtonResetTask extends AsyncTask
{
    final RippleButton button;
    final int delayMillis;

    protected Object doInBackground(Object aobj[])
    {
        try
        {
            Thread.sleep(delayMillis);
        }
        catch(Exception exception) { }
        return null;
    }

    protected void onPostExecute(Object obj)
    {
        // An empty state array matches no state, such as pressed or focused.
        button.button.getBackground().setState(new int[0]);
    }

    ButtonResetTask(RippleButton drabetia_carr_app_views_ripplebutton, int i)
    {
        button = drabetia_carr_app_views_ripplebutton;
        delayMillis = i;
    }
}
