package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the quantity typed into the header's box as the item's link title, so a rebound cell shows
 * it again. As with FocusChangeListener, an empty box leaves the stored quantity unchanged.
 */
class QuantityTextWatcher implements TextWatcher {
    final ProductDetailHeaderCell cell;

    QuantityTextWatcher(ProductDetailHeaderCell cell) {
        this.cell = cell;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();
        if (value.length() > 0) cell.item.setLinkTitle(value);
    }
}
