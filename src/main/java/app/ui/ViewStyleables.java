package app.ui;

import com.drabetia.drabetia_carr_app.R;

/**
 * The attribute arrays the custom views read with obtainStyledAttributes. Each view reads the
 * TypedArray by position, so the order here is the order of the reads; the attributes are declared
 * in the same order in attrs.xml, which keeps each array's ids ascending as obtainStyledAttributes
 * needs.
 */
public final class ViewStyleables
{
    /** 0 background name, 1 ripple enabled, 2 bordered, 3 light typeface, 4 circle, 5 text,
     * 6 ripple alpha, 7 typeface name, 8 left/right padding, 9 pressed scale, 10 text color,
     * 11 text size. */
    public static final int[] RippleButton = {
            R.attr.rippleBackground, R.attr.rippleEnabled, R.attr.bordered, R.attr.lightTypeface,
            R.attr.circle, R.attr.buttonText, R.attr.rippleAlpha, R.attr.typefaceName,
            R.attr.leftRightPadding, R.attr.pressedScale, R.attr.buttonTextColor, R.attr.buttonTextSize
    };

    /** 0 elevation, 1 size variant, 2 success color, 3 show lock, 4 align end. */
    public static final int[] RippleStretchButton = {
            R.attr.stretchElevation, R.attr.sizeVariant, R.attr.successColor, R.attr.showLock, R.attr.alignEnd
    };

    /** 0 border alpha, 1 line color, 2 color name. */
    public static final int[] FunCheckbox = {
            R.attr.borderAlpha, R.attr.lineColor, R.attr.colorName
    };

    /** 0 autocomplete, 1 label, 2 clearable. */
    public static final int[] FloatingLabelTextFieldView = {
            R.attr.autoComplete, R.attr.label, R.attr.clearable
    };

    private ViewStyleables()
    {
    }
}
