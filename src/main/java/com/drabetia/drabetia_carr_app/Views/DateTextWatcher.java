/*
 * Text watcher that keeps an expiry field in a digits, separator, digits shape. onTextChanged
 * records whether the last edit removed more characters than it added. afterTextChanged strips the
 * text to digits, rebuilds it with the separator after the month digits, widens and hides the
 * separator with spans, sets the cursor, and dims or highlights the expiry hint. Once the text is
 * longer than 4 characters and valid, focus moves to the linked field.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ScaleXSpan;

class DateTextWatcher implements TextWatcher {

    final DateFloatingLabelTextFieldView dateView;
    /**
     * False while afterTextChanged rewrites the text, so the nested callbacks that the rewrite
     * causes neither record counts nor reformat.
     */
    boolean formatEnabled;
    /**
     * Characters added and removed by the last user edit, compared later to tell a deletion from
     * an insertion.
     */
    int lastCount;
    int lastBefore;

    DateTextWatcher(final DateFloatingLabelTextFieldView dateFloatingLabelTextFieldView) {
        this.dateView = dateFloatingLabelTextFieldView;
        formatEnabled = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (formatEnabled) {
            lastCount = count;
            lastBefore = before;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The close icon is refreshed on every change, including the nested ones during
        // formatting.
        if (dateView.editText.length() > 0) {
            dateView.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, dateView.closeIcon, null);
        } else {
            dateView.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (!formatEnabled) return;

        // Filters are taken off so none can block or trim the rewrite, and are restored at the
        // end.
        InputFilter filters[] = s.getFilters();
        s.setFilters(new InputFilter[]{});
        formatEnabled = false;
        boolean deleted = lastCount < lastBefore;

        //Keep only the digits of the text

        String current = dateView.editText.getText().toString().replaceAll("[^0-9]", "");

        int startIndex = dateView.editText.getSelectionStart();
        // Deletion branch: every non-empty case rebuilds from the remaining digits, and the cases
        // differ by digit count and by whether the separator survived.
        if (deleted) {
            if (current.length() == 0) {
                s.replace(0, s.length(), "");
                dateView.highlightExpiry();
            } else if (current.length() == 1) {
                dateView.dimExpiry();
                String newString = current + dateView.separator;
                SpannableString ss = new SpannableString(newString);
                // The separator gets a sevenfold horizontal scale and the view's hidden span;
                // every case below does the same, and only the index, 1 or 2, changes.
                ss.setSpan(new ScaleXSpan(7), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(dateView.hiddenSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.replace(0, s.length(), ss);
                dateView.editText.setSelection(startIndex);
            } else if (current.length() == 2 && s.toString().contains(dateView.separator)) {
                dateView.dimExpiry();
                String newString = current.substring(0, 2) + dateView.separator;
                SpannableString ss = new SpannableString(newString);
                ss.setSpan(new ScaleXSpan(7), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(dateView.hiddenSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.replace(0, s.length(), ss);
                dateView.editText.setSelection(startIndex);
            } else if (current.length() == 2 && !s.toString().contains(dateView.separator)) {
                dateView.dimExpiry();
                String newString = current.substring(0, 1) + dateView.separator;
                SpannableString ss = new SpannableString(newString);
                ss.setSpan(new ScaleXSpan(7), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(dateView.hiddenSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.replace(0, s.length(), ss);
                dateView.editText.setSelection(startIndex - 1);
            } else if (current.length() == 3 && s.toString().contains(dateView.separator)) {
                dateView.dimExpiry();
                String newString = current.substring(0, 2) + dateView.separator + current.substring(2);
                SpannableString ss = new SpannableString(newString);
                ss.setSpan(new ScaleXSpan(7), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(dateView.hiddenSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.replace(0, s.length(), ss);
                dateView.editText.setSelection(startIndex);
            } else if (current.length() == 3 && !s.toString().contains(dateView.separator)) {
                dateView.dimExpiry();
                String newString = current.substring(0, 1) + current.substring(2) + dateView.separator;
                SpannableString ss = new SpannableString(newString);
                ss.setSpan(new ScaleXSpan(7), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(dateView.hiddenSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.replace(0, s.length(), ss);
                dateView.editText.setSelection(startIndex - 1);
            } else if (current.length() > 3 && s.toString().contains(dateView.separator)) {
                dateView.dimExpiry();
                String newString = current.substring(0, 1) + current.substring(2, 3) + dateView.separator + current.substring(3);
                SpannableString ss = new SpannableString(newString);
                ss.setSpan(new ScaleXSpan(7), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(dateView.hiddenSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.replace(0, s.length(), ss);
                dateView.editText.setSelection(startIndex - 1);
            } else if (current.length() > 3 && !s.toString().contains(dateView.separator)) {
                dateView.dimExpiry();
                String newString = current.substring(0, 1) + current.substring(2,3) + dateView.separator + current.substring(3);
                SpannableString ss = new SpannableString(newString);
                ss.setSpan(new ScaleXSpan(7), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(dateView.hiddenSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.replace(0, s.length(), ss);
                dateView.editText.setSelection(startIndex - 1);
            }
        } else {
            if (current.length() == 0) {
                s.replace(0, s.length(), "");
                dateView.highlightExpiry();
            } else if (Integer.parseInt(current) > 1 && current.length() == 1) {
                dateView.dimExpiry();
                String newString = "0" + current + dateView.separator;
                SpannableString ss = new SpannableString(newString);
                ss.setSpan(new ScaleXSpan(7), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(dateView.hiddenSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.replace(0, s.length(), ss);
                dateView.editText.setSelection(dateView.editText.length());
            } else if (current.length() == 1) {
                dateView.dimExpiry();
                String newString = current + dateView.separator;
                SpannableString ss = new SpannableString(newString);
                ss.setSpan(new ScaleXSpan(7), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(dateView.hiddenSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.replace(0, s.length(), ss);
                dateView.editText.setSelection(1);
            } else if (current.length() == 2) {
                dateView.dimExpiry();
                String newString = current + dateView.separator;
                SpannableString ss = new SpannableString(newString);
                ss.setSpan(new ScaleXSpan(7), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(dateView.hiddenSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.replace(0, s.length(), ss);
                // Typing the second digit leaves the cursor at 2, before the separator, so it is
                // moved past it to 3.
                if (startIndex != 2) {
                    dateView.editText.setSelection(startIndex);
                } else {
                    dateView.editText.setSelection(startIndex + 1);
                }
            } else if (current.length() >= 3) {
                dateView.dimExpiry();
                // Three or more digits become the first two, the separator, then the rest, e.g.
                // 123 becomes 12, separator, 3.
                String newString = current.substring(0, 2) + dateView.separator + current.substring(2);
                SpannableString ss = new SpannableString(newString);
                ss.setSpan(new ScaleXSpan(7), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(dateView.hiddenSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.replace(0, s.length(), ss);
                // A cursor at 2 or 3 is shifted right by one to account for the separator placed
                // at index 2.
                if (startIndex != 3 && startIndex != 2) {
                    dateView.editText.setSelection(startIndex);
                } else {
                    dateView.editText.setSelection(startIndex + 1);
                }
            }
        }
        // Focus moves on only when the rebuilt text is longer than 4 characters and isValidExpiry
        // accepts it.
        if (dateView.linkedField != null && dateView.editText.length() > 4 && dateView.isValidExpiry()) {
            dateView.linkedField.requestFocus();
        }

        s.setFilters(filters);
        // Formatting is turned back on only here, after the filters are restored.
        formatEnabled = true;
    }
}
