/*
 * Handles touches on a route overlay view, removing it through the panel either after a tap or
 * after an upward drag past the panel's dismiss distance. Every event is consumed.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import android.view.MotionEvent;
import android.view.View;

import app.ui.AppUtils;

public final class LineDragTouchListener implements View.OnTouchListener {

    private float downY;

    /**
     * Upward travel since the last down event in pixels; downward moves make it negative.
     */
    private float deltaY;

    final BraviVexPanel panel;
    final View lineView;

    LineDragTouchListener(BraviVexPanel braviVexPanel, View view) {
        this.panel = braviVexPanel;
        this.lineView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        Integer downAction = null;
        Integer action = motionEvent == null ? null : motionEvent.getAction();
        // Action 1 is ACTION_UP. Less than 5 dp of total travel counts as a tap and removes the
        // overlay.
        if (action != null && action == 1) {
            if (Math.abs(deltaY) < AppUtils.dpToPx(5.0F)) {
                panel.removeRouteOverlay(this.lineView);
            }
        } else {
            action = motionEvent == null ? null : motionEvent.getAction();
            if (action != null && action == 2) {
                // Action 2 is ACTION_MOVE. It stops parents from stealing the drag while it is
                // measured.
                this.lineView.getParent().requestDisallowInterceptTouchEvent(true);
                deltaY = downY - motionEvent.getY();
                // The dismiss distance is in dp; travelling farther upward removes the overlay
                // during the move, before any up event.
                if (deltaY > AppUtils.dpToPx(BraviVexPanel.getDismissDistance(this.panel))) {
                    panel.removeRouteOverlay(this.lineView);
                }
            } else {
                downAction = motionEvent == null ? null : motionEvent.getAction();
                // On ACTION_DOWN the travel is reset, so every gesture is measured from its own
                // start.
                if (downAction != null && downAction == 0) {
                    this.downY = motionEvent.getY();
                    this.deltaY = 0.0F;
                }
            }
        }
        return true;
    }

}
