/*
 * Draws only the left and right strips under each row, stretched down by the row spacing so that
 * they also cover the gap below the row; no top or bottom strip is drawn.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.graphics.Canvas;
import android.view.View;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

/**
 * A decorator for drawing table borders.
 */
public class TableRowDecoration extends CellBorderBase {
    private static final int rowSpacing =
            (int)MainActivity.getAppResources().getDimension(R.dimen.table_row_spacing);

    @Override
    void drawUnder(Canvas canvas, View parent, View child) {
        drawLeftBorder(child, canvas, rowSpacing);
        drawRightBorder(child, canvas, rowSpacing);
    }

    @Override
    void drawOver(Canvas canvas, View parent, View child) {
    }
}
