/*
 * Decides whether the horizontal stack takes a scroll or fling. onDown records the start X on the
 * stack view and clears childConsumedScroll, and each later scroll or fling goes through
 * handleScroll. Mostly vertical gestures are refused. Otherwise, the parent's child sitting at x =
 * 0 is hit-tested down its view tree for a view that can scroll horizontally in the gesture's
 * direction. Once such a view is found, the flag stays set, and the stack refuses the rest of the
 * gesture until the next onDown.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * A GestureDetector OnGestureListener, which keeps track of child view
 * scrolling, and only claims horizontal gestures that no child view consumed.
 */
class StackGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalStackView stackView;
    /**
     * Held weakly, so once the parent is collected, findChildAtZeroX returns null.
     */
    WeakReference parentRef;
    boolean childConsumedScroll;

    public StackGestureListener(HorizontalStackView stackView, ViewGroup parent) {
        super();
        this.stackView = stackView;

        this.parentRef = new WeakReference<ViewGroup>(parent);
    }

    private View findChildAtZeroX() {
        ViewGroup parent = null;
        if (parentRef != null) {
            parent = (ViewGroup) parentRef.get();
        }

        if (parent != null) {
            // Searches from the last child, so the last-added child at x = 0 wins.
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View child = parent.getChildAt(i);
                if (child.getX() == 0) {
                    return child;
                }
            }
        }

        return null;
    }

    private boolean handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, String name) {
        if (e1 == null || e2 == null)
            return false;

        //Ensure that this is a horizontal scroll.
        float dx = e2.getRawX() - e1.getRawX();
        float dy = e2.getRawY() - e1.getRawY();
        // The vertical move must be at most half the horizontal; dx 100 with dy 60 gives 120 >
        // 100, so it is refused.
        if (Math.abs(dy)*2 > Math.abs(dx)) {
            return false;
        }

        View child = findChildAtZeroX();

        int[] childLocation = new int[2];
        if (child != null) {
            child.getLocationOnScreen(childLocation);
        }
        // Touch point is converted to coordinates relative to the child's position on screen.
        if (child != null && canScrollView(child, false, (int) dx, (int) e2.getRawX() - childLocation[0],
                (int) e2.getRawY() - childLocation[1])) {
            childConsumedScroll = true;
            return false;
        } else {
            // Without a scrollable child, the stack claims the gesture unless a child took an
            // earlier event of the same gesture.
            return !childConsumedScroll;
        }
    }

    protected boolean canScrollView(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            // Count backwards - let topmost views consume scroll distance first.
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                // Scroll offsets shift the point into the group's content space before hit-testing
                // each child.
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight() && y + scrollY >= child.getTop()
                        && y + scrollY < child.getBottom()
                        && canScrollView(child, true, dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }

        // The starting view itself is skipped because checkV is false. -dx is passed because a
        // finger moving right reveals content to the left.
        return checkV && androidx.core.view.ViewCompat.canScrollHorizontally(v, -dx);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Stored on the stack view for its own use.
        this.stackView.initialGestureX = e.getX();
        childConsumedScroll = false;
        return super.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // handleScroll judges direction from the two events' raw positions, so the velocities do
        // not affect the result.
        return handleScroll(e1, e2, velocityX, velocityY, "onFling");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return handleScroll(e1, e2, distanceX, distanceY, "onScroll");
    }
}
