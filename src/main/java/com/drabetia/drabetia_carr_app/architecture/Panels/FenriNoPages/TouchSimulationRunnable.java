/*
 * Dispatches a synthetic ACTION_DOWN (action 0) to the panel's RecyclerView at half the screen
 * width and y 0, stamped with the current wall-clock time, then recycles the event.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.view.MotionEvent;

import app.ui.AppUtils;

class TouchSimulationRunnable implements Runnable
{
    final FenriNoFragment panel;

    TouchSimulationRunnable(FenriNoFragment panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        MotionEvent motionEventNewObtain = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), 0, ((float) AppUtils.getScreenWidth()) / 2.0f, 0.0f, 0);
        panel.recyclerView.dispatchTouchEvent(motionEventNewObtain);
        motionEventNewObtain.recycle();
    }
}
