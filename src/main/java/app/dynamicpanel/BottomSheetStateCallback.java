/*
 * Reacts to drags and state changes of a bottom sheet owned by DualPanelController. Each drag
 * reports one swipe event, using the direction of its first slide step, and then stays quiet until
 * the next drag begins. A sheet that reaches the hidden state is pushed back to collapsed.
 */
package app.dynamicpanel;

import android.view.View;

import app.analytics.AnalyticsEvents;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    private float lastOffset = 0.0F;
    private boolean directionPending = true;
    final DualPanelController controller;

    BottomSheetStateCallback(DualPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
        // Direction comes from the change since the previous callback, so a zero change counts as
        // down. lastOffset starts at 0.
        String direction = slideOffset - this.lastOffset > 0.0F ? "up" : "down";
        // Only the first slide after a drag starts is tracked. The flag is set again when state 1
        // (dragging) arrives.
        if (this.directionPending) {
            AnalyticsEvents.trackSwipe("bottom sheet", direction, null, null, 12, null);
            this.directionPending = false;
        }

        this.lastOffset = slideOffset;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
        switch (newState) {
            case 3:
            default:
                return;
            // State 5 is BottomSheetBehavior's hidden state. Setting state 4 (collapsed) keeps the
            // sheet from staying hidden, while state 3 (expanded) and others fall to the early
            // return.
            case 5:
                BottomSheetBehavior<?> behavior = DualPanelController.getSheetBehavior(this.controller);
                if (behavior != null) {
                    behavior.setState(4);
                }
                break;
            case 1:
                this.directionPending = true;
        }
    }
}
