/*
 * Custom layout that wraps one inflated Button configured from styled attributes. The constructor
 * reads the attributes, then initButton inflates the button; sets its background, text, padding,
 * typeface and text size; adds it as a child; and centres it. Nearly every public method forwards
 * to that inner button, so initButton must have run first. Clicks go to whatever listener
 * getOnClickListener returns, which subclasses override. The container sizes itself to the
 * button's unconstrained measured size, both when the text size is set and again when it is
 * attached to a window.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.ui.ViewStyleables;
import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class RippleButton extends RelativeLayout
{
    /**
     * The inner button, assigned in initButton during construction; most methods below read it.
     */
    protected Button button;
    public Runnable clickRunnable;
    protected int defaultAlpha = 100;
    /**
     * Read from attribute index 9, defaulting to 0.95.
     */
    protected float pressedScale;

    boolean locked = false;
    boolean rippleEnabled = true;

    Runnable postRippleClickRunnable;
    protected String text;

    public RippleButton(Context context, AttributeSet attr)
    {
        super(context, attr);

        String backgroundDrawableString = null;

        // Attributes are read by index into ViewStyleables.RippleButton, so each index below must
        // match that attribute's position in the styleable array.
        TypedArray typedArray = context.obtainStyledAttributes(attr, ViewStyleables.RippleButton, 0, 0);

        String text = null;
        String typefaceString = "";
        int rippleAlpha = 255;
        int textColor;
        float rippleTextSize = 16f;
        boolean bordered = false;
        boolean lightTypeface = false;
        boolean circle = false;
        int leftRightPadding = 0;

        try
        {
            // An unset string attribute comes back null; typefaceString is null-checked before it
            // is used.
            text = typedArray.getString(5);
            typefaceString = typedArray.getString(7);
            rippleAlpha = typedArray.getInteger(6, 255);
            // When unset, the text colour defaults to the color_background_body resource.
            textColor = typedArray.getInteger(10, getResources().getColor(R.color.color_background_body));
            rippleTextSize = typedArray.getFloat(11, 16f);
            leftRightPadding = typedArray.getInteger(8, 0);
            rippleEnabled = typedArray.getBoolean(1, true);
            pressedScale = typedArray.getFloat(9, 0.95f);
            backgroundDrawableString = typedArray.getString(0);
            bordered = typedArray.getBoolean(2, false);
            lightTypeface = typedArray.getBoolean(3, false);
            circle = typedArray.getBoolean(4, false);
        }
        finally
        {
            // recycle the typedarray
            typedArray.recycle();
        }

        initButton(text, rippleAlpha, textColor, rippleTextSize, leftRightPadding, backgroundDrawableString, typefaceString, bordered, lightTypeface, circle);
    }

    /**
     * Builds the inner button. The background is the first match in order: circle, then bordered,
     * then the names ripple_green, ribbon_yellow and grey; a null or unknown name gets the plain
     * ripple. For example, circle=true with bordered=true gives circle_ripple_gray, because the
     * circle check comes first. Horizontal padding is given in dp and multiplied by density, so 8
     * at density 2.0 becomes 16 px on each side.
     */
    private void initButton(String text, int alpha, int textColor, float textSize, int leftRightPadding, String backgroundDrawableString, String typefaceString, boolean bordered, boolean lightTypeface, boolean circle)
    {
        // store the text
        this.text = text;

        // the ripple button to inflate
        Button rippleButton;

        // check for if this is a circle button
        if (circle)
        {
            // grab the circle button layout
            rippleButton = (Button)MainActivity.getCurrentActivity().getLayoutInflater().inflate(R.layout.circle_ripple_button, null);
        }
        // otherwise set the regular ripple button layout
        else
        {
            // grab the ripple button layout
            rippleButton = (Button)MainActivity.getCurrentActivity().getLayoutInflater().inflate(R.layout.ripple_button, null);
        }

        // check for if this is a circle button
        if (circle)
        {
            // set the round background
            rippleButton.setBackground(getResources().getDrawable(R.drawable.circle_ripple_gray));
        }
        // check for if we want a bordered button
        else if (bordered)
        {
            // set the ripple border background as the drawable
            rippleButton.setBackground(getResources().getDrawable(R.drawable.ripple_border_background));
        }
        // check for the green ripple background
        else if (backgroundDrawableString != null && backgroundDrawableString.equals("ripple_green"))
        {
            // set the button's background to be the ripple that turns to green
            rippleButton.setBackground(getResources().getDrawable(R.drawable.ripple_to_green));
        }
        // check for the yellow ribbon background
        else if (backgroundDrawableString != null && backgroundDrawableString.equals("ribbon_yellow"))
        {
            // set the button's background to be the yellow ribbon
            rippleButton.setBackground(getResources().getDrawable(R.drawable.ribbon_yellow_normal));
        }
        // check for grey
        else if (backgroundDrawableString != null && backgroundDrawableString.equals("grey"))
        {
            rippleButton.setBackground(getResources().getDrawable(R.drawable.ripple_grey));
        }
        // otherwise set the drawable as normally gray
        else
        {
            // set the button's regular background = the ripple drawable
            rippleButton.setBackground(getResources().getDrawable(R.drawable.ripple));
        }

        // set the button's onClick listener
        rippleButton.setOnClickListener(getOnClickListener());

        // set the text
        rippleButton.setText(text);
        rippleButton.getText();

        // set padding
        rippleButton.setPadding((int)(leftRightPadding * getResources().getDisplayMetrics().density), rippleButton.getPaddingTop(), (int)(leftRightPadding * getResources().getDisplayMetrics().density), rippleButton.getPaddingBottom());

        // check and set typeface
        if (typefaceString != null && !typefaceString.equals(""))
        {
            // The attribute holds a bare font name, so "Lato" loads the asset fonts/Lato.ttf.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + typefaceString + ".ttf");
            rippleButton.setTypeface(typeface);
        }

        // set the button reference to be the button we are initializing
        button = rippleButton;

        // add the button to the button container
        addView(rippleButton);

        // set various button attributes
        setRippleAlpha(alpha);
        setRippleTextColor(textColor);
        // Runs after the text, typeface and addView, because it measures the finished button to
        // size this container.
        setScaledRippleTextSize(textSize);

        // check for if we should set the light typeface
        if (lightTypeface)
        {
            // set the light typeface
            setLightTypeface();
        }

        // center the button
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centring keeps the button in the middle when the container is larger than the button,
        // for example after setButtonWidth or setButtonHeight change the container's params.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rippleButton.setLayoutParams(layoutParams);
    }

    /**
     * Divides by the system font scale so the shown size stays fixed. With size 16 and fontScale
     * 1.3, the text is set to about 12.3 sp, which the system scales back up to 16. Afterwards it
     * measures the button and gives this container that size.
     */
    private void setScaledRippleTextSize(float size)
    {
        // set the text size, undoing the user's font scale
        button.setTextSize(size / getResources().getConfiguration().fontScale);
        // A spec of 0 means UNSPECIFIED in both directions, so the measured size is the button's
        // natural wrap size.
        button.measure(0,0);
        // LayoutParams resolves to RelativeLayout.LayoutParams, because this class extends
        // RelativeLayout.
        setLayoutParams(new LayoutParams(button.getMeasuredWidth(), button.getMeasuredHeight()));
    }

    public Button getButton()
    {
        return button;
    }

    /**
     * Goes through the inner button, so the listener from getOnClickListener runs as it would for
     * a real tap.
     */
    public void performRippleClick()
    {
        button.performClick();
    }

    public void setClickRunnable(Runnable r)
    {
        clickRunnable = r;
    }

    /**
     * Called from initButton inside this constructor, so an override runs before the subclass's
     * own field initialisers and constructor body. It must not depend on them.
     */
    protected OnClickListener getOnClickListener()
    {
        return new RippleClickListener(this);
    }

    public String getText()
    {
        return text;
    }

    /**
     * Maps LONG to 250 ms and SHORT to 150 ms; any other constant leaves 0, and a null argument
     * throws at the switch. It forces the background into the pressed state and then executes a
     * ButtonResetTask with that duration.
     */
    public void startRippleAnimation(ToastDuration rippleDuration)
    {
        int duration = 0;
        switch (rippleDuration)
        {
            case LONG:
            {
                duration = 250;
                break;
            }

            case SHORT:
            {
                duration = 150;
                break;
            }
        }

        ButtonResetTask resetTask = new ButtonResetTask(this, duration);
        // Setting the drawable state directly shows the pressed ripple without the button itself
        // being pressed.
        button.getBackground().setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
        resetTask.execute();
    }

    protected ValueAnimator.AnimatorUpdateListener createRippleUpdateListener(float scale)
    {
        return new RippleAnimationListener(this, scale);
    }

    public void setLightTypeface()
    {
        Typeface tf = Typeface.create("sans-serif-light", Typeface.NORMAL);
        button.setTypeface(tf);
    }

    /**
     * Returns the raw params width, which can be MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather
     * than pixels. It throws if no layout params are set.
     */
    public float getLayoutWidth()
    {
        return this.getLayoutParams().width;
    }

    public void resetPressState()
    {
        button.clearAnimation();
        button.setPressed(false);
    }

    public void setDefaultTypeface()
    {
        button.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Re-measures on attach so the container matches the button after any text or typeface change
     * since construction. The existing params are edited in place rather than replaced.
     */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // size the container to the button
        ViewGroup.LayoutParams params = getLayoutParams();
        button.measure(0,0);
        params.width = button.getMeasuredWidth();
        params.height = button.getMeasuredHeight();
    }

    public void setButtonBackground(Drawable background)
    {
        button.setBackground(background);
    }

    /**
     * Sets the left, top and right padding to 0 and keeps only the given bottom value; a null
     * Integer throws on unboxing.
     */
    public void setButtonBottomPadding(Integer padding)
    {
        button.setPadding(0, 0, 0, padding);
    }

    /**
     * Resizes the container's params, not the inner button, and edits them in place without
     * calling setLayoutParams.
     */
    public void setButtonHeight(Integer height)
    {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
    }

    /**
     * Takes raw pixels; unlike initButton, it does not multiply by density.
     */
    public void setButtonLeftRightPadding(Integer padding)
    {
        button.setPadding(0 + padding, button.getPaddingTop(), 0 + padding, button.getPaddingBottom());
    }

    public void setButtonOnTouchListener(OnTouchListener listener)
    {
        button.setOnTouchListener(listener);
    }

    public void setButtonText(String text)
    {
        button.setText(text);
        this.text = text;
    }

    public void setButtonWidth(Integer width)
    {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
    }

    public void setPostRippleClickRunnable(Runnable r)
    {
        postRippleClickRunnable = r;
    }

    /**
     * Drawable alpha runs from 0 (invisible) to 255 (opaque) and affects only the background, not
     * the text.
     */
    public void setRippleAlpha(int alpha)
    {
        button.getBackground().setAlpha(alpha);
    }

    public void setRippleButtonHeight(Integer height)
    {
        button.setHeight(height);
    }

    /**
     * Unlike setScaledRippleTextSize, this neither undoes the font scale nor resizes the
     * container.
     */
    public void setRippleButtonTextSize(float size)
    {
        button.setTextSize(size);
    }

    public void setRippleButtonWidth(Integer width)
    {
        button.setWidth(width);
    }

    public void setRippleTextColor(int color)
    {
        button.setTextColor(color);
    }

    public void setText(String text)
    {
        this.text = text;
        button.setText(text);
    }
}
