/*
 * On each text change, flags an error when the text passes the view's character limit and shows
 * the clear icon only while there is text. It then runs the view's updateRunnable if one is set.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.text.Editable;
import android.text.TextWatcher;

class CharacterLimitWatcher
    implements TextWatcher
{
    final FloatingLabelTextFieldView view;

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        int l = view.getCharacterLimit();
        // Only a length above the limit shows the error. With a limit of 10, the 11th
        // character triggers it.
        if(view.editText.getText().toString().length() > l)
            view.setErrorState(true, "You have exceeded the character limit.");
        else
            view.setErrorState(false, "");
        // The close icon goes in the right compound-drawable slot, which ClearTextTouchListener
        // measures to detect a tap on it.
        if(view.editText.length() > 0)
            view.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, view.closeIcon, null);
        else
            view.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Runs after the error and icon updates, so the callback sees the new state.
        if(view.updateRunnable != null)
            view.updateRunnable.run();
    }

    CharacterLimitWatcher(FloatingLabelTextFieldView drabetia_carr_app_views_floatinglabeltextfieldview)
    {
        view = drabetia_carr_app_views_floatinglabeltextfieldview;
    }
}
