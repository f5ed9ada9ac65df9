/*
 * Runnable, posted by CreditCardFocusListener when focus arrives, that switches the credit card
 * field container's hint to the black text appearance.
 */
package com.drabetia.drabetia_carr_app.Views;

import com.drabetia.drabetia_carr_app.R;

class HintAppearanceRunnable implements Runnable {

    final CreditCardFocusListener owner;

    HintAppearanceRunnable(CreditCardFocusListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.creditCardView.container.setHintTextAppearance(R.style.TextAppearanceBlack);
    }
}
