/*
 * Draws the heavy_line drawable at the top edge of each decorated child, over its content, and
 * draws nothing under the child.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class HeavyLineDecoration extends LineDecoration {
    /**
     * Loaded once when the class initializes, so the main activity's resources must already be
     * available by then.
     */
    private static Drawable lineDrawable =
            MainActivity.getAppResources().getDrawable(R.drawable.heavy_line);

    @Override
    void drawOver(Canvas c, View parent, View child) {

        drawLine(c, lineDrawable, 0, child.getTop(), 0);
    }

    @Override
    void drawUnder(Canvas c, View parent, View child) {
    }
}
