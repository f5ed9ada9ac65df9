/*
 * Swipe-to-refresh container that decides, for each touch event, whether its parent may intercept
 * the gesture. The decision depends on how far the pointer has moved from where it went down:
 * mostly vertical drags keep the parent out, and others let it in. The event always goes on to the
 * normal SwipeRefreshLayout handling.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class DisableVerticalCarouselSwipeToRefresh extends SwipeRefreshLayout {
    private float downX;
    private float downY;

    public DisableVerticalCarouselSwipeToRefresh(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    private final void recordDownPosition(MotionEvent ev) {
        this.downX = ev.getRawX();
        this.downY = ev.getRawY();
        this.getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = (float)((double)ev.getRawX());
        float y = (float)((double)ev.getRawY());
        float xDiff = Math.abs(x - this.downX);
        float yDiff = Math.abs(y - this.downY);
        this.setEnabled(true);

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.recordDownPosition(ev);
        } else if ((xDiff / yDiff) < 0.5D) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }

        return super.onInterceptTouchEvent(ev);
    }
}
