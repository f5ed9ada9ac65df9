/*
 * Builds a Material text-input layout that inflates its own edit text and error text view, adds
 * them as children, and creates its listeners through overridable factory methods that subclasses
 * replace. The constructor reads the label text, autocomplete and clearable attributes before the
 * views are built, so autoComplete decides which edit-text layout is inflated. Label colour
 * changes are posted to the view's queue, and errors show or hide the error view. requestFocus
 * always starts an autocomplete refresh task first.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.AppUtils;
import app.ui.ViewStyleables;
import theme.ThemedContext;

import com.google.android.material.textfield.TextInputLayout;
import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class FloatingLabelTextFieldView extends TextInputLayout {
    protected Boolean errorMessageIndicator;
    protected FloatingLabelTextFieldView container;
    protected EditText editText;
    protected Boolean autoComplete;
    protected View.OnFocusChangeListener focusChangeListener;
    protected View.OnTouchListener clearTextListener;
    protected TextWatcher textWatcher;
    protected String borderColor;
    protected String textColor;
    protected String transparentColor;
    int shortDuration = 200;
    int focusDelay = 200;
    int clearDuration = 200;
    protected Drawable closeIcon;
    protected String labelText = "";
    protected TextView errorText;
    protected String errorMessage;
    public Runnable updateRunnable;
    private int defaultCharacterLimit = 128;
    private int maxCharacterLimit = 2000;
    boolean clearable = true;

    public FloatingLabelTextFieldView(Context context, AttributeSet attrs) {
        super(new ThemedContext(context, R.style.FloatingLabelTextField), attrs);
        // Reads from the unwrapped context: index 0 is autocomplete, 1 is the label and 2 is
        // clearable. The label comes back null when the attribute is absent.
        TypedArray fieldAttributes = context.obtainStyledAttributes(attrs, ViewStyleables.FloatingLabelTextFieldView, 0, 0);
        try {
            labelText = fieldAttributes.getString(1);
            autoComplete = fieldAttributes.getBoolean(0, false);
            clearable = fieldAttributes.getBoolean(2, true);
        } finally {
            fieldAttributes.recycle();
        }
        initViews();
    }

    private void initViews() {
        closeIcon = scaleIcon(getResources().getDrawable(R.drawable.close_icon));
        // Colours become hex strings (for example 0xFF333333 becomes #ff333333) so they can be
        // passed to setFloatingLabelColor.
        textColor = "#" + Integer.toHexString(getResources().getColor(R.color.color_text));
        borderColor = "#" + Integer.toHexString(getResources().getColor(R.color.table_hdr_bottom_border));
        transparentColor = "#" + "00000000";
        errorMessageIndicator = false;
        container = this;
        setPadding(0, this.getPaddingTop(), 0, container.getPaddingBottom());
        // The inflated views have no parent root, so each one can be added to this layout below.
        if(!autoComplete)
            editText = (FloatingLabelTextFieldViewEditText)MainActivity.getCurrentActivity().getLayoutInflater().inflate(R.layout.edit_text_for_floating_fields, null).findViewById(R.id.editTextForFloatingFields);
        else
            editText = (AutoCompleteTextView)MainActivity.getCurrentActivity().getLayoutInflater().inflate(R.layout.autocomplete_edit_text_for_floating_fields, null).findViewById(R.id.autocompleteEditTextForFloatingFields);
        errorText = (TextView) MainActivity.getCurrentActivity().getLayoutInflater().inflate(R.layout.error_text_for_floating_fields, null).findViewById(R.id.errorTextForFloatingFields);
        errorText.setPadding(
                errorText.getPaddingLeft(),
                errorText.getPaddingTop(),
                errorText.getPaddingRight(),
                (int)(20 * AppUtils.getDensity()));
        // These getters are overridable, so subclass versions run here, before any subclass field
        // initializers or constructor bodies.
        textWatcher = getTextWatcher();
        clearTextListener = getClearTextListener();
        focusChangeListener = getFocusChangeListener();


        // Of the three listeners, only the focus listener is attached in this method; the text
        // watcher and the clear-text listener are just stored.
        editText.setOnFocusChangeListener(focusChangeListener);
        editText.setCompoundDrawablePadding(50);
        container.addView(editText);
        container.addView(errorText);
        container.setHint(labelText);
        container.setHintTextAppearance(R.style.TextAppearanceBlack);

    }

    private Drawable scaleIcon(Drawable closeIcon){
        Bitmap bitmapImg = ((BitmapDrawable) closeIcon).getBitmap();
        float density = getContext().getResources().getDisplayMetrics().scaledDensity;
        Bitmap picBitmap = AppUtils.scaleBitmap(bitmapImg, Math.round(15 * density), Math.round(15 * density));
        return new BitmapDrawable(getResources(), picBitmap);
    }

    protected void hideError() {
            errorText.setVisibility(View.GONE);
    }

    /**
     * Lowers focusDelay from 200 to 1 before requesting focus. This class never sets it back.
     */
    public void focusInput() {
        focusDelay = 1;
        requestFocus();
    }

    /**
     * Both values are stored first so that showError can read errorMessage. A false flag hides the
     * error view with GONE, which also gives up its space.
     */
    public void setErrorState(boolean error, String message) {

        errorMessageIndicator = error;
        errorMessage = message;

        if (errorMessageIndicator)
            showError();
        else
            hideError();
    }

    protected void showError() {
        errorText.setText(errorMessage);
        errorText.setVisibility(View.VISIBLE);
    }


    protected void refreshState() {
        new DropdownDelayTask(this).execute();
    }

    /**
     * Returns 128 until the text grows past it, then 2000. For example, 128 characters still give
     * 128, and 129 give 2000.
     */
    public int getCharacterLimit() {
        int limit = defaultCharacterLimit;
        if(editText.getText().toString().length() > defaultCharacterLimit) {
            limit = maxCharacterLimit;
        }
        return limit;
    }

    protected View.OnTouchListener getClearTextListener() {
        return new ClearTextTouchListener(this);
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    public boolean getErrorMessageIndicator(){
        return errorMessageIndicator;
    }

    protected View.OnFocusChangeListener getFocusChangeListener() {
        return new FloatingLabelFocusListener(this);
    }

    public String getPopulatedText() {
        return editText.getText().toString();
    }

    protected TextWatcher getTextWatcher(){
        return new CharacterLimitWatcher(this);
    }

    /**
     * View.requestFocus() with no arguments also reaches this override, so focusInput starts the
     * refresh task too.
     */
    @Override
    public boolean requestFocus(int direction,Rect previouslyFocusedRect){
        new AutocompleteRefreshTask(this).execute();
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Posting defers the colour change until the view's message queue runs it.
     */
    protected void setFloatingLabelColor(String color) {
            container.post(new HintColorRunnable(this, color));
    }

    public void setFloatingText(String text) {
        labelText = text;
        container.setHint(labelText);
    }

    /**
     * Hint animation is turned off around setText so the label moves without animating. Non-empty
     * text colours the label with textColor, or makes it transparent for the additional-specs
     * subclass; null or empty text uses borderColor.
     */
    public void setPopulatedText(String text) {
        container.setHintAnimationEnabled(false);
        editText.setText(text);
        container.setHintAnimationEnabled(true);
        if(this instanceof AdditionalSpecsFloatingLabelTextFieldView && text != null && !text.equals(""))
            setFloatingLabelColor(transparentColor);
        else if(text != null && !text.equals(""))
            setFloatingLabelColor(textColor);
        else
            setFloatingLabelColor(borderColor);
    }

    /**
     * Calls the stored watcher's afterTextChanged directly, then posts a second colour. The two
     * posts run in order, so the colour set here wins, even for the additional-specs subclass.
     */
    public void setPopulatedTextWithForcedAfterTextChangedCall(String text) {
        setPopulatedText(text);
        textWatcher.afterTextChanged(editText.getText());
        if(text != null && !text.equals(""))
            setFloatingLabelColor(textColor);
        else
            setFloatingLabelColor(borderColor);
    }
}
