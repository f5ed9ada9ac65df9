/*
 * Focus listener that switches a credit card field between its editing and idle looks. Gaining
 * focus attaches the field's text watcher and clear-text touch listener, shows the close icon when
 * there is text, and registers the container with PopoverManager. Losing focus detaches both
 * listeners and picks the label color by whether text remains. Both paths swap the border
 * drawable, then put the original vertical padding back.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.view.View;

import app.client.PopoverManager;

import com.drabetia.drabetia_carr_app.R;

class CreditCardFocusListener implements View.OnFocusChangeListener {

    final CreditCardFloatingLabelTextFieldView creditCardView;

    CreditCardFocusListener(final CreditCardFloatingLabelTextFieldView creditCardView) {
        this.creditCardView = creditCardView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Top and bottom padding are read before setBackground, which can replace a view's padding
        // with the drawable's own, and are reapplied at the end.
        int bottomPadding = creditCardView.editText.getPaddingBottom();
        int topPadding = creditCardView.editText.getPaddingTop();
        if (hasFocus) {
            creditCardView.setFloatingLabelColor(creditCardView.textColor);
            PopoverManager.setErrorField(creditCardView.container);
            if( creditCardView.cardIcon != null)
                creditCardView.animateIconOffset(creditCardView.hiddenOffset);
            if (creditCardView.editText.length() > 0) {
                creditCardView.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, creditCardView.closeIcon, null);
            }
            creditCardView.editText.addTextChangedListener(creditCardView.textWatcher);
            creditCardView.editText.setOnTouchListener(creditCardView.clearTextListener);
            creditCardView.editText.setBackground(creditCardView.getResources().getDrawable(R.drawable.floating_label_edit_border_selected));
            // Posted so the hint style is applied from the container's message queue, after this
            // callback returns.
            creditCardView.container.post(new HintAppearanceRunnable(this));
        } else {
            if (creditCardView.editText.length() > 0) {
                creditCardView.setFloatingLabelColor(creditCardView.textColor);
            } else {
                creditCardView.setFloatingLabelColor(creditCardView.borderColor);
            }
            if(creditCardView.cardIcon != null) {
                // With a card icon the drawables are not cleared here; IconMarginListener clears
                // them when the negative-direction animation ends and the field is unfocused.
                creditCardView.animateIconOffset(creditCardView.hiddenOffset * -1);
            } else {
                creditCardView.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            creditCardView.editText.setOnTouchListener(null);
            creditCardView.editText.removeTextChangedListener(creditCardView.textWatcher);
            creditCardView.editText.setBackground(creditCardView.getResources().getDrawable(R.drawable.floating_label_edit_border_deselected));
        }
        creditCardView.editText.setPadding(creditCardView.editText.getPaddingLeft(), topPadding, creditCardView.editText.getPaddingRight(), bottomPadding);
    }
}
