package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.view.MotionEvent;

import app.ui.AppUtils;

/** Dispatch a touch event end to stop movement at the center of the screen. */
class CenterUpTouchDispatcher implements Runnable {

  final FenriNoFragment target;

  CenterUpTouchDispatcher(FenriNoFragment target) {
    this.target = target;
  }

  @Override
  public void run() {
    MotionEvent event = MotionEvent.obtain(
        System.currentTimeMillis(),
        System.currentTimeMillis(),
        MotionEvent.ACTION_UP,
        AppUtils.getScreenWidth() / 2.0F, AppUtils.getScreenHeight() / 2.0F, 0);
    target.recyclerView.dispatchTouchEvent(event);
    event.recycle();
  }
}
