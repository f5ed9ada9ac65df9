/*
 * A floating-label text field labelled "Password" that starts with its text shown.
 * setPasswordVisible swaps the transformation method to hide or show the text and puts the cursor
 * back where it was.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import theme.ThemedContext;

import com.drabetia.drabetia_carr_app.R;

public class PasswordFloatingLabelTextFieldView extends FloatingLabelTextFieldView {

    private boolean passwordVisible;

    public PasswordFloatingLabelTextFieldView(Context context, AttributeSet attrs) {
        super(new ThemedContext(context, R.style.FloatingLabelTextField), attrs);

        initViews();
    }

    private void initViews() {
        labelText = "Password";

        // The visible-password input type agrees with passwordVisible starting as true, which
        // means no transformation is applied.
        this.editText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        passwordVisible = true;

        container.setHint(labelText);
    }

    /**
     * Visible clears the transformation, and hidden applies a PasswordTransformationMethod. A null
     * Boolean throws when it is unboxed.
     */
    public void setPasswordVisible(Boolean visible){
        passwordVisible = visible;
        // The cursor position is recorded before the transformation is swapped and restored
        // afterwards.
        int selectionStart = editText.getSelectionStart();

        if(passwordVisible){
            this.editText.setTransformationMethod(null);
        }
        else{
            this.editText.setTransformationMethod(new PasswordTransformationMethod());
        }

        editText.setSelection(selectionStart);
    }
}
