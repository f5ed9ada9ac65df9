/*
 * Text watcher that, on each edit, strips whitespace from the field's populated text and picks a
 * card icon, spacing positions and a maximum length to match. The checks run in a fixed order and
 * the first one that accepts the number wins. A number that several checks would accept gets the
 * earliest branch's settings.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class CardTypeWatcher implements TextWatcher {

    final CreditCardFloatingLabelTextFieldView fieldView;
    /**
     * The last whitespace-free number read; overwritten on every change.
     */
    String cardNumber;

    CardTypeWatcher(CreditCardFloatingLabelTextFieldView view1, CreditCardFloatingLabelTextFieldView fieldView) {
        this.fieldView = fieldView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        cardNumber = fieldView.getPopulatedText().replaceAll("\\s", "");
        if (AppUtils.isVisaCard(cardNumber)) {
            Drawable drawable = MainActivity.getAppContext().getResources().getDrawable(R.drawable.visa_card);
            fieldView.setCardIcon(drawable);
            fieldView.setSpacingPositions(new int[]{4, 8, 12});
            fieldView.setMaxLength(22);
        } else if (AppUtils.isValidZipPrefix(cardNumber)) {
            Drawable drawable = MainActivity.getAppContext().getResources().getDrawable(R.drawable.mastercard);
            fieldView.setCardIcon(drawable);
            fieldView.setSpacingPositions(new int[]{4, 8, 12});
            fieldView.setMaxLength(19);
        } else if (AppUtils.isAmexCard(cardNumber)) {
            Drawable drawable = MainActivity.getAppContext().getResources().getDrawable(R.drawable.amex_card);
            fieldView.setCardIcon(drawable);
            // The only branch with two spacing positions, 4 and 10, instead of three.
            fieldView.setSpacingPositions(new int[]{4, 10});
            fieldView.setMaxLength(17);
        } else {
            // Unmatched numbers clear the icon and fall back to positions 4, 8 and 12 with a
            // maximum length of 19.
            fieldView.setCardIcon(null);
            fieldView.setSpacingPositions(new int[]{4, 8, 12});
            fieldView.setMaxLength(19);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
