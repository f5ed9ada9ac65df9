/*
 * An autocomplete text field that draws its suggestion dropdown with a shared state drawable and
 * gives up focus when Back is pressed. On Back, it briefly makes itself unfocusable and has its
 * great-grandparent take focus while that ancestor blocks its descendants. Any paste from the
 * context menu is turned into a plain-text paste.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class FloatingLabelTextFieldViewAutocompleteEditText extends AppCompatAutoCompleteTextView {

    public FloatingLabelTextFieldViewAutocompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);

        initDropDownBackground();
    }

    private void initDropDownBackground() {
        // Resources come from MainActivity's static accessor rather than this view's own context.
        // A null theme resolves the drawable without theme attributes.
        Drawable dropdownBackground = MainActivity.getAppResources().getDrawable(R.drawable.state_dropdown_list, null);

        setDropDownBackgroundDrawable(dropdownBackground);
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);



    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // This runs for every key that reaches the view before the IME, not just Back, so any such
        // key closes the soft keyboard. Other keys then return false and are handled normally.
        InputMethodManager imm = (InputMethodManager) MainActivity.getActivityContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Making the field unfocusable first stops it from being chosen again when the
            // ancestor requests focus. Both paths below restore focusability.
            setFocusable(false);
            setFocusableInTouchMode(false);
            // The casts expect three ViewGroup levels above this view. If the chain is shorter or
            // of another type, the exception is caught and focusability is still restored.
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
            // Returning true consumes Back here, so it goes no further.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Swapping the menu id makes a paste insert only the text from the clipboard, without
        // styling.
        if (id == android.R.id.paste) {
            id = android.R.id.pasteAsPlainText;
        }
        return super.onTextContextMenuItem(id);
    }

}
