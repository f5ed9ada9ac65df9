/*
 * Waits off the UI thread for the view's focusDelay. Then, on the UI thread, it sends a synthetic
 * touch to the field and refreshes the view's state when the field's autocomplete list has a
 * non-empty first entry.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListAdapter;

class AutocompleteRefreshTask extends AsyncTask
{
    final FloatingLabelTextFieldView view;

    protected Object doInBackground(Object aobj[])
    {
        try
        {
            Thread.sleep(view.focusDelay);
        }
        catch(Exception exception) { }
        return null;
    }

    protected void onPostExecute(Object obj)
    {
        // The first run overwrites focusDelay with shortDuration, so later runs wait only that
        // shorter time.
        view.focusDelay = view.shortDuration;
        // The selection is saved before the synthetic touch (action code 1 at 10, 10) and restored
        // afterwards, because the touch may move the cursor.
        int i = view.editText.getSelectionStart();
        view.editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, 10F, 10F, 10));
        view.editText.setSelection(i);
        if(view.editText instanceof FloatingLabelTextFieldViewAutocompleteEditText)
        {
            ListAdapter listadapter = ((FloatingLabelTextFieldViewAutocompleteEditText)view.editText).getAdapter();
            // Items are cast to String, so a first item of another type throws ClassCastException.
            if(listadapter != null && listadapter.getCount() > 0 && ((String)listadapter.getItem(0)).length() > 0)
                view.refreshState();
        }
    }

    AutocompleteRefreshTask(FloatingLabelTextFieldView drabetia_carr_app_views_floatinglabeltextfieldview)
    {
        view = drabetia_carr_app_views_floatinglabeltextfieldview;
    }
}
