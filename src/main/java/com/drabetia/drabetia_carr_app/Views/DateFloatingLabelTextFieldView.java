/*
 * Floating-label field for a card expiry entered as five characters: two month digits, a separator
 * and two year digits. An overlay text view, invisible at first, sits over the input, and
 * highlightExpiry and dimExpiry recolour it. Focus and typing go to DateFocusListener and
 * DateTextWatcher, which the base constructor creates through the overridden getters. Validation
 * runs through task objects, and isValidExpiry checks the typed date against the current calendar.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.AppUtils;
import theme.ThemedContext;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.Calendar;

public class DateFloatingLabelTextFieldView extends FloatingLabelTextFieldView {
    TextView expiryText;
    ForegroundColorSpan hiddenSpan = new ForegroundColorSpan(Color.argb(0,0,0,0));
    public FloatingLabelTextFieldView linkedField;
    String separator = "/";
    int duration = 200;

    public DateFloatingLabelTextFieldView(Context context, AttributeSet attrs) {
        super(new ThemedContext(context, R.style.FloatingLabelTextField), attrs);
        initViews();
    }

    private void initViews() {
        labelText = "Expiration";
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        container.setHint(labelText);

        expiryText = (TextView)MainActivity.getCurrentActivity().getLayoutInflater().inflate(R.layout.mmyy_text_for_date_floating_fields, null).findViewById(R.id.mmyyTextForFloatingFields);
        LinearLayout.LayoutParams expiryLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The negative top margin (one text line, plus the overlay's bottom padding, plus 16 dp)
        // pulls the overlay up onto the input line instead of leaving it below.
        expiryLayoutParams.setMargins((int)(20 * AppUtils.getDensity()), -1 * editText.getLineHeight() - expiryText.getPaddingBottom() - (int)(16 * AppUtils.getDensity()), 0, 0);
        expiryText.setVisibility(View.INVISIBLE);
        addView(expiryText, 1, expiryLayoutParams);
        InputFilter[] filters = new InputFilter[1];
        // Five characters fit exactly the month, separator and year that isValidExpiry parses.
        filters[0] = new InputFilter.LengthFilter(5);
        editText.setFilters(filters);

        int topPadding = Math.round(30 * (getContext().getResources().getDisplayMetrics().density / 3));
        errorText.setPadding((int)(20 * AppUtils.getDensity()), topPadding, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /* Disable auto filling for this field and its descendants */
            setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    final void highlightExpiry() {
        SpannableString highlightedText = new SpannableString(expiryText.getText());
        // Recolours characters 0 to 6 of the overlay. Its text must be at least seven characters
        // long, or setSpan throws.
        highlightedText.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.table_hdr_bottom_border)),
                0, 7, 0);
        expiryText.setText(highlightedText, TextView.BufferType.SPANNABLE);
    }

    final void dimExpiry() {
        SpannableString dimmedText = new SpannableString(expiryText.getText());
        // Makes characters 0 to 2 and 4 to 6 fully transparent, so only the character at index 3
        // stays visible.
        dimmedText.setSpan(new ForegroundColorSpan(Color.argb(0,0,0,0)), 0, 3, 0);
        dimmedText.setSpan(new ForegroundColorSpan(Color.argb(0,0,0,0)), 4, 7, 0);
        expiryText.setText(dimmedText, TextView.BufferType.SPANNABLE);
    }

    final void runValidation() {
        new DelayedLabelTask(this).execute();
    }

    /**
     * Needs at least four characters, with digits at indexes 0 and 1 and from index 3 on; shorter
     * or non-numeric text makes substring or parseInt throw. Example in 2025 with 07/29: the
     * century prefix 20 gives an expiry of 2029. It passes because the month is between 1 and 12,
     * the year is between 2025 and 2040, and it is not the current year.
     */
    final boolean isValidExpiry()
    {
        String monthStr, currYearStr, expiryStr;
        int month, expiry, currYear;

        monthStr = editText.getText().toString().substring(0, 2);
        month = Integer.parseInt(monthStr);

        currYearStr = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(0,2);
        expiryStr = currYearStr + editText.getText().toString().substring(3);
        expiry = Integer.parseInt(expiryStr);
        currYear = Calendar.getInstance().get(Calendar.YEAR);

        if(month <= 12 && month >= 1 && expiry <= (currYear+15) && (currYear != expiry || (Calendar.getInstance().get(Calendar.MONTH) + 1 <= month)) && (currYear <= expiry)) {
            return true;
        }
        return false;
    }

    public void setLinkedField(FloatingLabelTextFieldView linkee) {
        linkedField = linkee;
    }

    public void refreshValidation() {
        new DateFocusTask(this).execute();
    }

    @Override
    protected View.OnFocusChangeListener getFocusChangeListener() {
        return new DateFocusListener(this);
    }

    @Override
    protected TextWatcher getTextWatcher() {
        return new DateTextWatcher(this);
    }
}
