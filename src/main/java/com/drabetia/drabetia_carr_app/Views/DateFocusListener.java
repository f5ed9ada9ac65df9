/*
 * Switches a date field between its focused and unfocused looks. On focus it shows the clear icon
 * or runs validation, attaches the view's text watcher and clear-text touch listener, and applies
 * the selected border. On blur it detaches both, dims or hides the expiry text and applies the
 * deselected border. In both cases the field's top and bottom padding are saved first and restored
 * last.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.view.View;

import com.drabetia.drabetia_carr_app.R;
import app.client.PopoverManager;
import app.ui.AppUtils;

class DateFocusListener implements android.view.View.OnFocusChangeListener
{
    final DateFloatingLabelTextFieldView view;

    /*
     * Constructor
     */
    DateFocusListener(DateFloatingLabelTextFieldView drabetia_carr_app_views_datefloatinglabeltextfieldview)
    {
        view = drabetia_carr_app_views_datefloatinglabeltextfieldview;
    }

    /*
     * Defines what occurs when focus changes on the date text field
     */
    public void onFocusChange(View view1, boolean flag)
    {
        // Saved because setting a background drawable can replace the view's padding.
        int paddingBottom = view.editText.getPaddingBottom();
        int paddngTop = view.editText.getPaddingTop();

        if(flag)
        {
            //hasFocus, handled similiarly to FloatingLabelFocusListener
            view.setFloatingLabelColor(view.textColor);
            // Registers this field's container with PopoverManager as the error field.
            PopoverManager.setErrorField(view.container);
            if(view.editText.length() > 0)
                view.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, view.closeIcon, null);
            else
                view.runValidation();
            view.editText.addTextChangedListener(view.textWatcher);
            view.editText.setOnTouchListener(view.clearTextListener);
            view.editText.setBackground(view.getResources().getDrawable(R.drawable.floating_label_edit_border_selected));
            // Posted, so the hint appearance changes after the current UI pass.
            view.container.post(new Runnable()
            {
                public void run()
                {
                    view.container.setHintTextAppearance(R.style.TextAppearanceBlack);
                }
            });
        }
        else
        {
            if(view.editText.length() > 0)
            {
                view.setFloatingLabelColor(view.textColor);
                view.dimExpiry();
                // Top padding is density / 3 × 30, rounded: density 3.0 gives 30 px, 2.0 gives 20
                // and 1.5 gives 15. Left padding is 20 scaled by AppUtils.getDensity().
                int k = Math.round(view.getContext().getResources().getDisplayMetrics().density / 3F * 30F);
                view.errorText.setPadding((int)(AppUtils.getDensity() * 20F), k, 0, 0);
            } else
            {
                view.setFloatingLabelColor(view.borderColor);
                view.expiryText.setVisibility(View.INVISIBLE);
                int l = Math.round(view.getContext().getResources().getDisplayMetrics().density / 3F * 30F);
                view.errorText.setPadding((int)(AppUtils.getDensity() * 20F), l, 0, 0);
            }
            // Detaching the touch listener and the watcher stops an unfocused field's touches and
            // edits from reaching the clear-text handler or the text watcher.
            view.editText.setOnTouchListener(null);
            view.editText.removeTextChangedListener(view.textWatcher);
            view.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            view.editText.setBackground(view.getResources().getDrawable(R.drawable.floating_label_edit_border_deselected));
        }
        view.editText.setPadding(view.editText.getPaddingLeft(), paddngTop, view.editText.getPaddingRight(), paddingBottom);
    }
}
