package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

/**
 * Draws a light colored line to seperate flow items.
 */
public class LightLineDecoration extends LineDecoration {

    /**
     * Loaded once when the class is first used, through MainActivity's resources.
     */
    private static Drawable lightLine =
            MainActivity.getAppResources().getDrawable(R.drawable.light_line);

    /**
     * Draws a line just above the top edge of the child.
     */
    @Override
    void drawOver(Canvas canvas, View parent, View child) {
        int lineLeft = child.getLeft() + child.getPaddingLeft();
        int lineY = child.getTop();
        // Passed as a distance from the right screen edge, and drawLine converts it back. On a
        // 1080 px screen with the child's right at 1000, this is 80 and the line ends at x 1000.
        int lineRight = AppUtils.getScreenWidth() - child.getRight();
        LineDecoration.drawLine(canvas, lightLine, lineLeft, lineY, lineRight);
    }

    /** Empty override. */
    @Override
    void drawUnder(Canvas canvas, View parent, View child) {
    }
}
