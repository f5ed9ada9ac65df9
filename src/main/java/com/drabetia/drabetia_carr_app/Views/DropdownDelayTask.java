/*
 * Waits for the view's clearDuration off the UI thread, then opens the autocomplete dropdown if
 * the field is still empty and focused.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.os.AsyncTask;

class DropdownDelayTask extends AsyncTask
{
    final FloatingLabelTextFieldView view;

    protected Object doInBackground(Object aobj[])
    {
        try
        {
            Thread.sleep(view.clearDuration);
        }
        catch(Exception exception) { }
        return null;
    }

    protected void onPostExecute(Object obj)
    {
        // The cast assumes editText is the autocomplete subclass; any other type throws
        // ClassCastException.
        if(view.editText.length() == 0 && view.editText.hasFocus())
            ((FloatingLabelTextFieldViewAutocompleteEditText)view.editText).showDropDown();
    }

    DropdownDelayTask(FloatingLabelTextFieldView drabetia_carr_app_views_floatinglabeltextfieldview)
    {
        view = drabetia_carr_app_views_floatinglabeltextfieldview;
    }
}
