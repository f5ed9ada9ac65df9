/*
 * Decoration that frames each cell with left, right and bottom strips drawn under the child with a
 * margin of 0, so the strips hug the cell; nothing is drawn over it.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.graphics.Canvas;
import android.view.View;

/**
 * A decorator for drawing borders around table cells.
 */
public class CellBorderDecoration extends CellBorderBase {
    @Override
    void drawUnder(Canvas canvas, View parent, View child) {
        drawLeftBorder(child, canvas, 0);
        drawRightBorder(child, canvas, 0);
        drawBottomBorder(child, canvas, 0);
    }

    @Override
    void drawOver(Canvas canvas, View parent, View child) {
    }
}
