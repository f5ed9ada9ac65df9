/*
 * Configures the shared floating-label field for free-form specification text: the hint is set
 * without animation, and the input is plain text with the visible-password variation. A caller can
 * store a callback here and fire it later through runUpdate.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import theme.ThemedContext;

import com.drabetia.drabetia_carr_app.R;

public class AdditionalSpecsFloatingLabelTextFieldView extends FloatingLabelTextFieldView {
    /**
     * Kept separate from the inherited updateRunnable. runUpdate does nothing while this is null.
     */
    public Runnable updateRunnable2;

    public AdditionalSpecsFloatingLabelTextFieldView(Context context, AttributeSet attrs) {
        super(new ThemedContext(context, R.style.FloatingLabelTextField), attrs);
        initViews();
    }

    private void initViews() {
        container.setHintAnimationEnabled(false);
        labelText = "Additional Specifications";
        container.setHint(labelText);
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    public void runUpdate() {
        if(updateRunnable2 != null)
            updateRunnable2.run();
    }

    public void setUpdateAdditionalSpecsRunnable(Runnable updateRunnable){
        this.updateRunnable2 = updateRunnable;
    }
}
