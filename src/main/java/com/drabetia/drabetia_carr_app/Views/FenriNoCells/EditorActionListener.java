/*
 * Handles keyboard actions from the header cell's edit field. A qualifying action submits through
 * the cell's add button, hides the soft keyboard using MainActivity's window token, and consumes
 * the event.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class EditorActionListener implements TextView.OnEditorActionListener {
    final ProductDetailHeaderCell cell;

    EditorActionListener(ProductDetailHeaderCell cell) {
        this.cell = cell;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        boolean shouldConsume = false;
        // The id is tested as bit flags 2 and 4. An id of 6 has both bits and submits, while an id
        // of 1 has neither, so the method returns false and default handling continues.
        if ((actionId & 2) > 0 || (actionId & 4) > 0) {
            cell.addButton.submit();

            InputMethodManager imm = (InputMethodManager) MainActivity.getInstance().getSystemService(MainActivity.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(MainActivity.getInstance().getWindow().getDecorView().getRootView().getWindowToken(), 0);

            shouldConsume = true;
        }

        return shouldConsume;
    }
}
