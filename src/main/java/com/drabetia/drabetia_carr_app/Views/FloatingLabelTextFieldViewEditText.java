/*
 * A plain edit text with the same Back handling as the autocomplete variant. Any pre-IME key hides
 * the keyboard. On Back, after a short pause, focus is moved to the great-grandparent while that
 * ancestor blocks its descendants. Context-menu paste becomes plain-text paste.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class FloatingLabelTextFieldViewEditText extends AppCompatEditText {

    public FloatingLabelTextFieldViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // This runs for every key before the IME, so any such key closes the soft keyboard. Only
        // Back is consumed.
        InputMethodManager imm = (InputMethodManager) MainActivity.getActivityContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            try {
                // Blocks the calling thread for 100 ms before the focus change. An interrupt cuts
                // the pause short and is ignored.
                Thread.sleep(100);
            } catch (Exception e) {
            }

            // Unfocusable for the moment, so the ancestor's requestFocus cannot land back on this
            // field.
            this.setFocusable(false);
            this.setFocusableInTouchMode(false);
            // Expects three ViewGroup levels above. On any failure, the catch still makes the
            // field focusable again.
            try {
                // Block descendant focus for a moment so the ancestor takes the focus away from this field
                int descendantFocusability = ((ViewGroup) getParent().getParent().getParent()).getDescendantFocusability();
                ((ViewGroup) getParent().getParent().getParent()).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ((ViewGroup) getParent().getParent().getParent()).requestFocus();

                ((ViewGroup) getParent().getParent().getParent()).setDescendantFocusability(descendantFocusability);
                setFocusable(true);
                setFocusableInTouchMode(true);
            } catch (Exception e) {
                setFocusable(true);
                setFocusableInTouchMode(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The paste is redirected so that only the text from the clipboard is inserted.
        if (id == android.R.id.paste) {
            id = android.R.id.pasteAsPlainText;
        }
        return super.onTextContextMenuItem(id);
    }

}
