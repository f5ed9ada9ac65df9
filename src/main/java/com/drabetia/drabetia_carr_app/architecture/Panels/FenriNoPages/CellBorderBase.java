/*
 * Draws thin border strips around a cell view on a canvas, all from one shared drawable.
 * Subclasses call the draw helpers from their decoration hooks. Each helper turns the view's left,
 * top, right and bottom into a rectangle through the private edge helpers and hands it to
 * FenriNoDecoration.drawDrawable. Every strip sits just outside the view, pushed out by
 * borderOffset, and the margin argument stretches the bottom and side strips further down.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

/**
 * Base class for the line decoration drawer classes.
 */
public abstract class CellBorderBase extends FenriNoDecoration
{
    /**
     * Loaded once when the class is initialised, so app resources must be reachable the first time
     * any border subclass is used; the width and height below come from this same drawable.
     */
    private static final Drawable borderDrawable =
            MainActivity.getAppResources().getDrawable(R.drawable.light_line);
    private static final int borderWidth = borderDrawable.getIntrinsicWidth();
    private static final int borderHeight = borderDrawable.getIntrinsicHeight();
    private static final int borderOffset = AppUtils.dpToPx(1.0F);

    /**
     * Horizontal strip under the view, spanning outer left to outer right, so its ends line up
     * with the outer edges of both side strips.
     */
    static void drawBottomBorder(
            View view, Canvas canvas, int margin)
    {
        FenriNoDecoration.drawDrawable(
                canvas, borderDrawable,
                getOuterLeft(view), getBottomEdge(view, margin),
                getOuterRight(view), getBottomEdgeEnd(view, margin));
    }

    static void drawLeftBorder(
            View view, Canvas canvas, int margin)
    {
        FenriNoDecoration.drawDrawable(
                canvas, borderDrawable,
                getOuterLeft(view), getTopEdge(view),
                getInnerLeft(view), getBottomEdgeEnd(view, margin));
    }

    static void drawRightBorder(
            View view, Canvas canvas, int margin)
    {
        FenriNoDecoration.drawDrawable(
                canvas, borderDrawable,
                getInnerRight(view), getTopEdge(view),
                getOuterRight(view), getBottomEdgeEnd(view, margin));
    }

    static void drawTopBorder(View view, Canvas canvas)
    {
        FenriNoDecoration.drawDrawable(
                canvas, borderDrawable,
                getOuterLeft(view), getTopEdge(view),
                getOuterRight(view), getTopEdgeEnd(view));
    }

    private static int getBottomEdge(View view, int margin)
    {
        return view.getBottom() + borderOffset + margin;
    }

    private static int getBottomEdgeEnd(View view, int margin)
    {
        return view.getBottom() + borderOffset + margin +  borderWidth;
    }

    private static int getInnerLeft(View view)
    {
        return view.getLeft() - borderOffset;
    }

    private static int getOuterLeft(View view)
    {
        // Example with left 100, borderWidth 2 and borderOffset 3: outer left is 95 and inner left
        // is 97, so the left strip covers x 95 to 97; the right side mirrors this past getRight().
        return view.getLeft() - borderWidth - borderOffset;
    }

    private static int getInnerRight(View view)
    {
        return view.getRight() + borderOffset;
    }

    private static int getOuterRight(View view)
    {
        return view.getRight() + borderWidth + borderOffset;
    }

    private static int getTopEdgeEnd(View view)
    {
        return view.getTop() - borderOffset + borderHeight;
    }

    private static int getTopEdge(View view)
    {
        return view.getTop() - borderOffset;
    }
}
