package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.ui.AppUtils;

/**
 * Base class for decorators that draw seperator lines between flow items.
 */
public abstract class LineDecoration extends FenriNoDecoration
{
    static void drawLine(Canvas canvas, Drawable line, int lineLeft,
            int lineY, int lineRight)
    {
        // The line sits just above lineY, with its bottom on lineY. With an intrinsic height of 2
        // and lineY at 100, it spans 98 to 100.
        int lineTop = lineY - line.getIntrinsicHeight();
        int lineBottom = lineTop + line.getIntrinsicHeight();
        // lineRight arrives as a distance from the right screen edge and becomes an x coordinate
        // here.
        lineRight = AppUtils.getScreenWidth() - lineRight;
        FenriNoDecoration.drawDrawable(
                canvas, line, lineLeft, lineTop, lineRight, lineBottom);
    }

    /**
     * Returns a LineDecoration implementation for the specified number of items.
     */
    public static LineDecoration forItemCount(Integer itemCount)
    {
        // Zero or one item gets the heavy line. itemCount is unboxed, so a null count throws.
        if (itemCount < 2)
        {
            return new HeavyLineDecoration();
        }
        else
        {
            return new LightLineDecoration();
        }
    }

}
