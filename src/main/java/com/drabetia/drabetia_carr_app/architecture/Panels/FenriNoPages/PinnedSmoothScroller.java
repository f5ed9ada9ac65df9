/*
 * Smooth scroller for FenriNoLayoutManager.smoothScrollToPosition: it asks the manager for the
 * direction toward the target, and SNAP_TO_START ends the scroll with the target's top aligned to
 * the list's top.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearSmoothScroller;

class PinnedSmoothScroller extends LinearSmoothScroller
{
    final FenriNoLayoutManager manager;

    public PinnedSmoothScroller(FenriNoLayoutManager manager, Context context)
    {
        super(context);
        this.manager = manager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition)
    {
        return manager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected int getVerticalSnapPreference()
    {
        return LinearSmoothScroller.SNAP_TO_START;
    }
}
