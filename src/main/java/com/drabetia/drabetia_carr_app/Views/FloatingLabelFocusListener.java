/*
 * Switches a floating-label field between its focused and unfocused looks. On focus it may refresh
 * autocomplete state, attaches the view's text watcher and clear-text touch listener, and shows
 * the clear icon when there is text. It also moves the cursor to the end and sets the hint style
 * and soft-input mode. On blur it picks the label colour from the field's type and content,
 * detaches both listeners, notifies line-reference or additional-specs containers, and applies the
 * deselected border. Top and bottom padding are saved before these changes and restored after,
 * since changing the background can reset them.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.view.View;
import android.widget.ListAdapter;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import app.client.PopoverManager;

class FloatingLabelFocusListener implements android.view.View.OnFocusChangeListener
{
    final FloatingLabelTextFieldView view;

    /*
     * Constructor
     */
    FloatingLabelFocusListener(FloatingLabelTextFieldView floatinglabeltextfieldview)
    {
        view = floatinglabeltextfieldview;
    }

    /*
     * Defines what occurs when focus is switched on the floating label text field
     */
    public void onFocusChange(View view1, boolean flag)
    {

        //set the floating label color to the view's text color
        view.setFloatingLabelColor(view.textColor);

        //store the padding
        int paddingEdit = view.editText.getPaddingBottom();
        int paddingTop = view.editText.getPaddingTop();

        if(flag)
        {
            //if the floating label is in focus (selected)

            //does an autocomplete refresh if possible
            if(view.editText instanceof FloatingLabelTextFieldViewAutocompleteEditText)
            {
                ListAdapter listadapter = ((FloatingLabelTextFieldViewAutocompleteEditText)view.editText).getAdapter();
                // Refreshes only clearable fields whose adapter's first item is a non-empty
                // String; a first item of another type throws ClassCastException.
                if(listadapter != null && listadapter.getCount() > 0 && ((String)listadapter.getItem(0)).length() > 0 && view.clearable)
                    view.refreshState();
            }

            //render the interface elements accordingly
            PopoverManager.setErrorField(view.container);
            if(view.editText.length() > 0 )
                view.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, view.closeIcon, null);
            // Paired with the removal on blur, so the watcher reacts only while the field has
            // focus.
            view.editText.addTextChangedListener(view.textWatcher);
            view.editText.setOnTouchListener(view.clearTextListener);
            view.editText.setBackground(view.getResources().getDrawable(R.drawable.floating_label_edit_border_selected));
            view.editText.setSelection(view.editText.length());//put the cursor at the end
            // Additional-specs fields get the transparent hint style at once. Other fields get the
            // black style, posted to run after the current UI pass.
            if(view instanceof AdditionalSpecsFloatingLabelTextFieldView)
            {
                view.container.setHintTextAppearance(R.style.TextAppearanceTransparent);
            }
            else
                view.container.post(new Runnable()
                {
                    public void run()
                    {
                        view.container.setHintTextAppearance(R.style.TextAppearanceBlack);
                    }
                });
            // Applies soft input mode 5 to the activity's window on every focus gain.
            MainActivity.getActivity().getWindow().setSoftInputMode(5);
        } else
        {
            //If the view is no longer in focus
            if((view instanceof AdditionalSpecsFloatingLabelTextFieldView) && view.editText.length() > 0)
                view.setFloatingLabelColor(view.transparentColor);
            else if(view.editText.length() > 0)
                view.setFloatingLabelColor(view.textColor);
            else
                view.setFloatingLabelColor(view.borderColor);

            //remove the listener and update the front-end
            view.editText.setOnTouchListener(null);
            // This branch tests view.container, whereas the focus branch tests view.
            // Additional-specs updates run only when there is text.
            if(view.container instanceof LineReferenceFloatingLabelTextFieldView)
                ((LineReferenceFloatingLabelTextFieldView)view.container).notifyLineRefUpdated();
            else if((view.container instanceof AdditionalSpecsFloatingLabelTextFieldView) && view.editText.length() > 0)
                ((AdditionalSpecsFloatingLabelTextFieldView) view.container).runUpdate();
            view.editText.removeTextChangedListener(view.textWatcher);
            view.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            view.editText.setBackground(view.getResources().getDrawable(R.drawable.floating_label_edit_border_deselected));
        }

        //restore the padding
        view.editText.setPadding(view.editText.getPaddingLeft(), paddingTop, view.editText.getPaddingRight(), paddingEdit);
    }
}
