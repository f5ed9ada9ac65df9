/*
 * Floating-label field for card numbers of up to 19 digits. It displays the digits in groups
 * separated by widened spaces, and it can place a scaled card icon over the right end of the
 * input. Typing is handled by CardTypeWatcher plus the overridden text watcher, and focus by
 * CreditCardFocusListener. The icon is kept as the ImageView child at index 1 of this layout,
 * where refreshCardIcon and animateIconOffset find it. iconLeftMargin holds a margin that those
 * two methods share.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.AppUtils;
import theme.ThemedContext;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.Arrays;

public class CreditCardFloatingLabelTextFieldView extends FloatingLabelTextFieldView {
    int hiddenOffset = 255 / 4;
    Drawable cardIcon;
    String separator = " ";
    public FloatingLabelTextFieldView linkedField;
    private int[] spacingPositions;
    private int maxLength;
    private int iconOffsetDp = 37;
    private int animationDuration = 300;
    private int iconLeftMargin = 0;
    /**
     * These paddings scale with scaledDensity divided by 3, so at a scaledDensity of 3 they are 5,
     * 63 and 68 px. setCardIconWithOffset picks between them depending on whether an icon is
     * shown.
     */
    private int topPadding = Math.round((getContext().getResources().getDisplayMetrics().scaledDensity / 3) * 5);
    private int bottomPadding = Math.round((getContext().getResources().getDisplayMetrics().scaledDensity / 3) * 63);
    private int iconTopPadding = Math.round((getContext().getResources().getDisplayMetrics().scaledDensity / 3) * 68);

    public CreditCardFloatingLabelTextFieldView(Context context, AttributeSet attrs) {
        super(new ThemedContext(context, R.style.FloatingLabelTextField), attrs);
        initViews();
    }

    private void initViews() {
        labelText = "Card number";
        container.setHint(labelText);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        maxLength = 19;
        // Offsets into the raw digit string where separators go. formatCardNumber needs them in
        // ascending order.
        spacingPositions = new int[] {4, 8, 12};
        cardIcon = null;
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filters);
        errorText.setPadding((int)(20 * AppUtils.getDensity()), topPadding, 0, bottomPadding);
        editText.addTextChangedListener(createTextWatcher(this));
    }

    private TextWatcher createTextWatcher(final CreditCardFloatingLabelTextFieldView creditCardFloatingLabelTextFieldView) {
        return new CardTypeWatcher(this, creditCardFloatingLabelTextFieldView);
    }

    /**
     * Inserts separators from the last offset back to the first, so an insertion never shifts an
     * offset that is still to be used. Example: 16 digits with offsets 4, 8 and 12 become four
     * groups of four. An offset equal to the length still inserts, so 1234 gains a trailing
     * separator. Each separator gets a ScaleXSpan of 3 to widen the gap.
     */
    final SpannableString formatCardNumber(String input)
    {
        SpannableStringBuilder str = new SpannableStringBuilder(input);
        for(int j = spacingPositions.length-1; j >= 0; j--)
        {
            if(spacingPositions[j] <= input.length())
            {
                str.insert(spacingPositions[j], separator);
                str.setSpan(new ScaleXSpan(3f), spacingPositions[j], spacingPositions[j]+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return SpannableString.valueOf(str);
    }

    /**
     * Finds the first ImageView child and animates its left margin from currentMargin down by
     * length × scaledDensity / 3. At scaledDensity 3, a length of 37 moves the icon 37 px left,
     * and a negative length moves it right. Returns without doing anything when there is no icon.
     */
    final void animateIconOffset(int length){
        int imageViewPos = -1;
        for(int k = 0; k < container.getChildCount(); k++){
            if(container.getChildAt(k) instanceof ImageView) {
                imageViewPos = k;
                break;
            }
        }
        if (imageViewPos < 0) {
            return;
        }
        ImageView img = (ImageView)container.getChildAt(imageViewPos);
        int startDistance = (int)(length * getContext().getResources().getDisplayMetrics().scaledDensity / 3);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)img.getLayoutParams();
        int currentMargin;
        // The first leftward move stores the starting margin; later leftward moves reuse it
        if (iconLeftMargin == 0 && length < 0) {
            currentMargin = params.leftMargin;
            iconLeftMargin = currentMargin;
        } else if (length >= 0) {
            currentMargin = params.leftMargin;
        } else {
            // Negative lengths after the first start from the stored margin rather than the live
            // one, so repeated calls do not add up their offsets.
            currentMargin = iconLeftMargin;
        }
        int endDistance = currentMargin - startDistance;
        ValueAnimator anim = ValueAnimator.ofInt(currentMargin, endDistance);
        anim.setDuration(animationDuration);
        anim.addUpdateListener(new IconMarginListener(this, params, img, endDistance,length));
        anim.start();
    }

    public void setCardIcon(Drawable image) {
        setCardIconWithOffset(image, iconOffsetDp);
    }

    /**
     * A non-null image must be a BitmapDrawable, or the cast throws; it is rescaled to 32 by 20
     * scaled-density units. A null image still removes any existing icon and resets the error
     * padding.
     */
    public void setCardIconWithOffset(Drawable image, int offset)
    {
        if(image == null) {
            cardIcon = image;
        }
        else {
            Bitmap bitmapImg = ((BitmapDrawable) image).getBitmap();
            float density = getContext().getResources().getDisplayMetrics().scaledDensity;
            Bitmap picBitmap = AppUtils.scaleBitmap(bitmapImg, Math.round(32 * density), Math.round(20 * density));
            cardIcon = new BitmapDrawable(getResources(), picBitmap);
        }
        ImageView imageView = new ImageView(MainActivity.getAppContext());
        imageView.setImageDrawable(cardIcon);
        imageView.setBackground(getResources().getDrawable(R.drawable.cc_image_border));
        
        //Clean  any old image first
        for(int j = 0; j < container.getChildCount(); j++){
            if(container.getChildAt(j) instanceof ImageView) {
                container.removeViewAt(j);
            }
        }

        if (cardIcon == null) {
            errorText.setPadding((int)(20 * AppUtils.getDensity()), topPadding, 0, bottomPadding);
        } else {
            errorText.setPadding((int)(20 * AppUtils.getDensity()), iconTopPadding, 0, 0);
            float density = getContext().getResources().getDisplayMetrics().scaledDensity;
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The left margin puts the icon offset units in from the right edge of the input, and
            // the top margin of minus 36 units lifts it onto the input line. editText must already
            // be measured, or getWidth returns 0.
            imageParams.setMargins(editText.getWidth()-(int)(offset*density),-1*(int)(36 * density),0,0);
            imageView.setLayoutParams(imageParams);
            // Index 1 matters, because refreshCardIcon reads child 1 as the icon.
            container.addView(imageView, 1, imageParams);
        }
    }

    public void setMaxLength(int max) {
        maxLength = max;
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filters);
    }

    public void setLinkedField(FloatingLabelTextFieldView linkee) {
        linkedField = linkee;
    }

    public void setSpacingPositions(int[] positions) {
        Arrays.sort(positions);
        spacingPositions = positions;
    }

    /**
     * Rebuilds the icon with offset 37 when focused or 20 when not. It then records the icon's
     * margin in iconLeftMargin, subtracting the 37-unit offset when unfocused. Finally it sets the
     * text to itself so the text watchers run again, and restores the cursor position.
     */
    public void refreshCardIcon() {
        if(container.hasFocus()) {
            setCardIcon(cardIcon);
        } else {
            setCardIconWithOffset(cardIcon, 20);
        }
        if(cardIcon != null && container.hasFocus()) {
            iconLeftMargin = ((LinearLayout.LayoutParams)((ImageView)container.getChildAt(1)).getLayoutParams()).leftMargin;
        } else if(cardIcon != null) {
            iconLeftMargin = ((LinearLayout.LayoutParams)((ImageView)container.getChildAt(1)).getLayoutParams()).leftMargin - (int)(iconOffsetDp * getContext().getResources().getDisplayMetrics().scaledDensity / 3);
        }
        int selectionStart = editText.getSelectionStart();
        editText.setText(editText.getText());
        editText.setSelection(selectionStart);
    }

    /**
     * Both overrides run from the base constructor, before this class's field initializers. The
     * listeners they build must therefore not read fields such as separator or spacingPositions
     * while they are being constructed.
     */
    @Override
    protected View.OnFocusChangeListener getFocusChangeListener() {
        return new CreditCardFocusListener(this);
    }

    @Override
    protected TextWatcher getTextWatcher() {
        return new CreditCardTextWatcher(this);
    }
}
