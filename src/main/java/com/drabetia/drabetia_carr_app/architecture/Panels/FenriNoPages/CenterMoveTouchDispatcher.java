/*
 * Builds a synthetic ACTION_MOVE at the screen's centre point and feeds it straight to the target
 * fragment's recycler view, run as a Runnable.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.view.MotionEvent;

import app.ui.AppUtils;

/** Dispatch a touch event to move at the center of the screen. */
class CenterMoveTouchDispatcher implements Runnable {

  final FenriNoFragment target;

  CenterMoveTouchDispatcher(FenriNoFragment target) {
    this.target = target;
  }

  @Override
  public void run() {
    MotionEvent event = MotionEvent.obtain(
        System.currentTimeMillis(),
        System.currentTimeMillis(),
        MotionEvent.ACTION_MOVE,
        AppUtils.getScreenWidth() / 2.0F, AppUtils.getScreenHeight() / 2.0F, 0);
    target.recyclerView.dispatchTouchEvent(event);
    // Returns the event to the pool once dispatch has finished, so it must not be touched
    // afterwards.
    event.recycle();
  }
}
