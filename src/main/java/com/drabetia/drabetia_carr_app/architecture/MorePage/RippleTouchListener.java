/*
 * Touch listener for collection rows that finds the row under a touch and decides, on finger up,
 * what the touch hits. The candidates are one of three hidden action views, the row's ripple
 * button, or neither. It keeps a down position and a moved flag across calls, so a gesture counts
 * as a tap only if it never drifted past the move threshold. Hidden actions fire only when the row
 * has swipe enabled, and they switch the shared MorePageFacade on. After that, every touch over a
 * row is consumed with no further action.
 */
package com.drabetia.drabetia_carr_app.architecture.MorePage;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.Views.ToastDuration;

import app.collection2.CollectionRowViewHolder;
import app.collection2.MorePageFacade;

import app.ui.AppUtils;

public final class RippleTouchListener implements View.OnTouchListener {
    final CollectionController controller;

    /**
     * Hit margins around the hidden action views are 10 dp across and 50 dp up and down. They are
     * converted to pixels once, in the constructor.
     */
    private int horizontalSlop;
    private final int verticalSlop;
    /**
     * These persist between onTouch calls. Down resets them, a move may set moved, and up reads
     * them.
     */
    private boolean moved;
    private float downX;
    private float downY;

    RippleTouchListener(CollectionController collectionController) {
        controller = collectionController;
        horizontalSlop = AppUtils.dpToPx(10.0F);
        verticalSlop = AppUtils.dpToPx(50.0F);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The child row is found from coordinates relative to the RecyclerView. A null event
        // probes the point 0,0.
        View child = controller.getRecyclerView().findChildViewUnder(event == null ? 0.0F : event.getX(), event == null ? 0.0F : event.getY());
        // Only rows whose holder is a CollectionRowViewHolder are handled; every other touch ends
        // with false.
        if (child != null && controller.getRecyclerView().getChildViewHolder(child) instanceof CollectionRowViewHolder) {
            RecyclerView.ViewHolder viewHolder = controller.getRecyclerView().getChildViewHolder(child);
            CollectionRowViewHolder rowHolder;
            if (viewHolder instanceof CollectionRowViewHolder) {
                rowHolder = (CollectionRowViewHolder) viewHolder;
            } else {
                rowHolder = null;
            }

            MorePageFacade facade = CollectionController.morePageFacade;
            // While the more page is enabled, every touch over a row is consumed here.
            if (facade.isMorePageEnabled()) {
                return true;
            }

            Integer action;
            if (event == null) {
                action = null;
            } else {
                action = event.getAction();
            }

            // Action 2 is ACTION_MOVE and 0 is ACTION_DOWN. Down records raw screen coordinates
            // and clears moved. A move sets moved once either axis drifts more than 10 dp from
            // that point; for example, if dpToPx(10) gives 20 px, a 25 px drift marks the gesture
            // as moved.
            if (action == null || action != 2) {
                Integer downAction;
                if (event == null) {
                    downAction = null;
                } else {
                    downAction = event.getAction();
                }

                if (downAction != null && downAction == 0) {
                    moved = false;
                    downX = event.getRawX();
                    downY = event.getRawY();
                }
            } else {
                if (Math.abs(downX - event.getRawX()) > AppUtils.dpToPx(10.0F)) {
                    moved = true;
                }

                if (Math.abs(downY - event.getRawY()) > AppUtils.dpToPx(10.0F)) {
                    moved = true;
                }
            }

            RelativeLayout leftmostHidden;
            if (rowHolder == null) {
                leftmostHidden = null;
            } else {
                leftmostHidden = rowHolder.getLeftmostHiddenView();
            }

            RelativeLayout leftHidden;
            if (rowHolder == null) {
                leftHidden = null;
            } else {
                leftHidden = rowHolder.getLeftHiddenView();
            }

            RelativeLayout rightHidden;
            if (rowHolder == null) {
                rightHidden = null;
            } else {
                rightHidden = rowHolder.getRightHiddenView();
            }

            RippleButton rippleButton;
            if (rowHolder == null) {
                rippleButton = null;
            } else {
                rippleButton = rowHolder.getRippleButton();
            }

            // Each array receives a view's top-left screen corner as x then y. A view that is
            // absent leaves its array at 0,0.
            int[] leftmostLocation = new int[2];
            int[] leftLocation = new int[2];
            int[] rightLocation = new int[2];
            int[] buttonLocation = new int[2];
            if (rippleButton != null) {
                rippleButton.getLocationOnScreen(buttonLocation);
            }

            if (leftmostHidden != null) {
                leftmostHidden.getLocationOnScreen(leftmostLocation);
            }

            if (leftHidden != null) {
                leftHidden.getLocationOnScreen(leftLocation);
            }

            if (rightHidden != null) {
                rightHidden.getLocationOnScreen(rightLocation);
            }

            // Find which of the row's hidden action views or its ripple button the touch falls on.
            boolean leftHit = false;
            boolean rightHit = false;
            boolean buttonHit = false;
            boolean leftmostHit = false;
            // Hits are tested in a fixed priority order of left, right, leftmost and then button,
            // so at most one flag is set. The hidden views use the slop margins, while the button
            // uses its exact bounds. Example: if horizontalSlop is 20 px, a left view at x 100
            // that is 80 wide accepts raw x strictly between 80 and 200.
            if ((event == null ? 0.0F : event.getRawX()) > leftLocation[0] - horizontalSlop
                    && (event == null ? 0.0F : event.getRawX()) < leftLocation[0] + (leftHidden == null ? 0 : leftHidden.getWidth()) + horizontalSlop
                    && (event == null ? 0.0F : event.getRawY()) > leftLocation[1] - verticalSlop
                    && (event == null ? 0.0F : event.getRawY()) < leftLocation[1] + (leftHidden == null ? 0 : leftHidden.getHeight()) + verticalSlop) {
                leftHit = true;
            } else if (CollectionController.isTouchInsideLayout(controller, event, rightHidden, rightLocation, horizontalSlop, verticalSlop)) {
                rightHit = true;
            } else if (!CollectionController.isTouchInsideLayout(controller, event, leftmostHidden, leftmostLocation, horizontalSlop, verticalSlop)) {
                if ((event == null ? 0.0F : event.getRawX()) > buttonLocation[0]
                        && (event == null ? 0.0F : event.getRawX()) < buttonLocation[0] + (rippleButton == null ? 0 : rippleButton.getWidth())
                        && (event == null ? 0.0F : event.getRawY()) > buttonLocation[1]
                        && (event == null ? 0.0F : event.getRawY()) < buttonLocation[1] + (rippleButton == null ? 0 : rippleButton.getHeight())) {
                    buttonHit = true;
                }
            } else {
                leftmostHit = true;
            }

            // Only an unmoved gesture over a row that has a left view, a leftmost view or a ripple
            // button gets past this point; any other gesture ends with false.
            if ((leftHidden != null || leftmostHidden != null || rippleButton != null) && !moved) {
                Integer upAction;
                if (event == null) {
                    upAction = null;
                } else {
                    upAction = event.getAction();
                }

                // Action 1 is ACTION_UP. Intrinsics.areEqual is null-safe, so a missing row holder
                // counts as swipe disabled.
                if (upAction != null && upAction == 1
                        && Intrinsics.areEqual(rowHolder == null ? null : Boolean.valueOf(rowHolder.isSwipeEnabledFlag()), Boolean.TRUE)
                        && leftHit && leftHidden != null) {
                    // The cast requires the hidden view to be a RippleButton. Each tap plays a
                    // short ripple, clicks the button and enables the more page.
                    RippleButton hiddenButton = (RippleButton) leftHidden;
                    hiddenButton.startRippleAnimation(ToastDuration.SHORT);
                    hiddenButton.performRippleClick();
                    facade.setMorePageEnabled(true);
                } else if (upAction != null && upAction == 1
                        && Intrinsics.areEqual(rowHolder == null ? null : Boolean.valueOf(rowHolder.isSwipeEnabledFlag()), Boolean.TRUE)
                        && rightHit && rightHidden != null) {
                    RippleButton hiddenButton = (RippleButton) rightHidden;
                    hiddenButton.startRippleAnimation(ToastDuration.SHORT);
                    hiddenButton.performRippleClick();
                    facade.setMorePageEnabled(true);
                } else if (upAction != null && upAction == 1
                        && Intrinsics.areEqual(rowHolder == null ? null : Boolean.valueOf(rowHolder.isSwipeEnabledFlag()), Boolean.TRUE)
                        && leftmostHit && leftmostHidden != null) {
                    RippleButton hiddenButton = (RippleButton) leftmostHidden;
                    hiddenButton.startRippleAnimation(ToastDuration.SHORT);
                    hiddenButton.performRippleClick();
                    facade.setMorePageEnabled(true);
                } else if (upAction != null && upAction == 1 && buttonHit && rippleButton != null) {
                    rippleButton.startRippleAnimation(ToastDuration.SHORT);
                    rippleButton.performRippleClick();
                    RecyclerView.Adapter<?> adapter = controller.getRecyclerView().getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Every branch above requires ACTION_UP, so any other action, including down,
                    // ends here with false.
                    if (upAction == null || upAction != 1) {
                        return false;
                    }

                    ViewGroup swipeContainer;
                    if (rowHolder == null) {
                        swipeContainer = null;
                    } else {
                        swipeContainer = rowHolder.getRowLayout();
                    }

                    // An unclaimed tap is dispatched again to the row layout. Its result is
                    // returned whether or not there is an adapter to refresh.
                    boolean handled = swipeContainer == null ? false : swipeContainer.dispatchTouchEvent(event);
                    RecyclerView.Adapter<?> adapter = controller.getRecyclerView().getAdapter();
                    if (adapter == null) {
                        return handled;
                    }

                    adapter.notifyDataSetChanged();
                    return handled;
                }

                return true;
            }
        }

        return false;
    }
}
