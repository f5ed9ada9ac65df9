/*
 * Text watcher that reformats a card number field into digit groups as the user types.
 * beforeTextChanged saves the old text. afterTextChanged refreshes the close icon, then, with
 * formatEnabled cleared so its own edit is not reformatted, rebuilds the text through
 * formatCardNumber and places the cursor. After an edit that lengthens the text and leaves a valid
 * card of more than 14 digits, it moves focus to the linked field.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;

import app.ui.AppUtils;

class CreditCardTextWatcher implements TextWatcher {

    final CreditCardFloatingLabelTextFieldView creditCardView;
    /**
     * Cleared while formatText rewrites the text, so the watcher callbacks that the rewrite
     * triggers skip their work.
     */
    boolean formatEnabled;
    int previousLength;
    int currentLength;
    boolean textGrew;
    boolean digitsUnchanged;
    /**
     * The text as it was before the current edit; reset to empty after each format.
     */
    String previousText;

    CreditCardTextWatcher(CreditCardFloatingLabelTextFieldView creditCardView) {
        this.creditCardView = creditCardView;
        formatEnabled = true;
        textGrew = false;
        digitsUnchanged = false;
        previousText = "";
    }

    private void formatText(Editable s) {
        textGrew = false;
        digitsUnchanged = false;
        int startSelection = creditCardView.editText.getSelectionStart();
        String text = creditCardView.editText.getText().toString();
        String newText = text.replaceAll("[^0-9]", "");
        // Unchanged digits in a text of another length mean only a separator was removed or a
        // non-digit typed. In that case the character just before the cursor is also dropped, so
        // backspacing over a space deletes the digit in front of it. Example: in "1234 5678",
        // backspace after the space gives "12345678" with the cursor at 4, which becomes
        // "1235678". A digit typed over a selected one leaves the length as it was.
        if (newText.equals(previousText.replaceAll("[^0-9]", "")) && text.length() != previousText.length()) {
            if (startSelection == text.length() - 1 && newText.length() == previousText.length()) {
                newText = text.substring(0,startSelection - 1).replaceAll("[^0-9]", "") ;
            } else if (startSelection == text.length() - 1) {
                newText = text.substring(0,startSelection - 1).replaceAll("[^0-9]", "") + text.substring(startSelection).replaceAll("[^0-9]","");
            } else {
                newText = text.substring(0,startSelection - 1) + text.substring(startSelection);
                newText = newText.replaceAll("[^0-9]","");
            }
            digitsUnchanged = true;
        }
        // Length of the raw text before the formatted version replaces it.
        int previousLength = creditCardView.editText.getText().toString().length();
        SpannableString ss = creditCardView.formatCardNumber(newText);
        if (ss.length() > previousLength && !digitsUnchanged)
            textGrew = true;
        InputFilter[] filters = s.getFilters();
        // Filters are removed during the replace so none of them can reject or trim the formatted
        // text, then they are restored.
        s.setFilters(new InputFilter[]{});
        s.replace(0, s.length(), ss);
        s.setFilters(filters);
        // Example: if formatting turns 5 raw characters with the cursor at 5 into 6, addedLength
        // is 1, and 1 + 5 equals the new length, so the cursor moves to the end past the added
        // character.
        int addedLength = ss.length() - previousLength;
        if (textGrew && addedLength+startSelection == creditCardView.editText.length()) {
            creditCardView.editText.setSelection(addedLength+startSelection);
        } else if (digitsUnchanged) {
            creditCardView.editText.setSelection(startSelection - 1);
        } else if (text.length() > previousText.length()) {
            // For a plain insertion, if the character just before the cursor is the separator, the
            // cursor steps one place further.
            if (startSelection+1 <= creditCardView.editText.length() &&
                    creditCardView.editText.getText().toString().substring(startSelection - 1, startSelection).
                            equals(creditCardView.separator)) {
                creditCardView.editText.setSelection(startSelection + 1);
            } else {
                creditCardView.editText.setSelection(startSelection);
            }
        } else {
            creditCardView.editText.setSelection(startSelection);
        }
        textGrew = false;
        digitsUnchanged = false;
        previousText = "";

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!formatEnabled)
            return;
        previousText = s.toString();
        previousLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (creditCardView.editText.length() > 0) {
                creditCardView.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, creditCardView.closeIcon, null);
            } else {
                creditCardView.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Empty text is left unformatted; only the close icon is removed.
            if (!formatEnabled || creditCardView.editText.length() <= 0)
                return;
            formatEnabled = false;
            formatText(s);
            currentLength = creditCardView.editText.getText().length();
            if (creditCardView.linkedField != null && AppUtils.isValidCreditCard(creditCardView.editText.getText().toString()) &&
                    AppUtils.countDigits(creditCardView.editText.getText().toString()) > 14 && currentLength > previousLength) {
                creditCardView.linkedField.requestFocus();
            }
            formatEnabled = true;
        } catch (Exception e) {
            // Any failure still re-enables formatting, so one bad edit does not stop later
            // formatting.
            formatEnabled = true;
        }
    }
}
