/*
 * When the edit field gains focus it is cleared; when focus leaves, any non-empty text becomes the
 * header cell item's link title, and empty text leaves the title unchanged.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.view.View;
import android.widget.EditText;

class FocusChangeListener implements View.OnFocusChangeListener {
    final ProductDetailHeaderCell cell;

    FocusChangeListener(ProductDetailHeaderCell cell) {
        this.cell = cell;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText field = (EditText) v;
        if (hasFocus) {

            field.setText("");
        } else {
            String value = field.getText().toString();
            if (value.length() > 0) cell.item.setLinkTitle(value);
        }
    }
}
