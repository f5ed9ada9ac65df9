package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.graphics.Canvas;
import android.view.View;

/**
 * A decorator for drawing a border around a table, excluding the bottom border.
 */
public class OuterBorderDecoration extends CellBorderBase {
    @Override
    void drawUnder(Canvas canvas, View parent, View child) {
        // Margin 0, so the side borders stop one border width below the child instead of spanning
        // row spacing.
        drawTopBorder(child, canvas);
        drawLeftBorder(child, canvas, 0);
        drawRightBorder(child, canvas, 0);
    }

    @Override
    void drawOver(Canvas canvas, View parent, View child) {
    }
}
