/*
 * Sets up the shared floating-label field for email entry. The hint becomes Email and the raw
 * input type asks for an email-address keyboard; focus, error and label behaviour all come from
 * the parent class.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import theme.ThemedContext;

import com.drabetia.drabetia_carr_app.R;

public class EmailFloatingLabelTextFieldView extends FloatingLabelTextFieldView {

    public EmailFloatingLabelTextFieldView(Context context, AttributeSet attrs) {
        super(new ThemedContext(context, R.style.FloatingLabelTextField), attrs);
        initViews();
    }

    private void initViews() {
        labelText = "Email";
        container.setHint(labelText);
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }
}
