/*
 * Sleeps for the view's duration off the UI thread. Then, on the UI thread, it shows the expiry
 * text and resets the error text's padding if the field still has focus.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.os.AsyncTask;
import android.view.View;

import app.ui.AppUtils;

class DelayedLabelTask extends AsyncTask
{
    final DateFloatingLabelTextFieldView view;

    protected Object doInBackground(Object aobj[])
    {
        try
        {
            Thread.sleep(view.duration);
        }
        catch(Exception exception) { }
        return null;
    }

    protected void onPostExecute(Object obj)
    {
        // Focus is checked again because it may have moved away from the field during the wait.
        if(view.editText.hasFocus())
        {
            view.expiryText.setVisibility(View.VISIBLE);
            // Uses the same rounding as DateFocusListener: density 3.0 gives 30 px of top padding.
            int j = Math.round(view.getContext().getResources().getDisplayMetrics().density / 3F * 30F);
            view.errorText.setPadding((int)(AppUtils.getDensity() * 20F), j, 0, 0);
        }
    }

    DelayedLabelTask(DateFloatingLabelTextFieldView drabetia_carr_app_views_datefloatinglabeltextfieldview)
    {
        view = drabetia_carr_app_views_datefloatinglabeltextfieldview;
    }
}
