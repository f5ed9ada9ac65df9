package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.widget.RelativeLayout;

public class CellLayoutParams extends RelativeLayout.LayoutParams
{

    /**
     * These stay null until setBounds runs. LandingCell.layoutChildren unboxes them, so each
     * direct child needs bounds from onMeasure before layout.
     */
    Integer left = null;
    Integer right = null;
    Integer top = null;
    Integer bottom = null;

    // Size is always MATCH_PARENT x WRAP_CONTENT; the owning cell places children by the stored bounds.
    public CellLayoutParams(LandingCell cell, int width, int rightMargin)
    {
        super(-1, -2);

        // The third constructor argument becomes the right margin.
        this.rightMargin = rightMargin;

    }
    public void setBounds(int left, int top, int right, int bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
