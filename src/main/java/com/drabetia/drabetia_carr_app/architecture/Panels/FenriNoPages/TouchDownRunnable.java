/*
 * Sends one synthetic ACTION_DOWN to the fragment's RecyclerView at the horizontal centre, with y
 * equal to the screen height and both down time and event time set to now.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.view.MotionEvent;

import app.ui.AppUtils;

class TouchDownRunnable implements Runnable
{
    final FenriNoFragment fragment;

    TouchDownRunnable(FenriNoFragment flowFragment)
    {
        fragment = flowFragment;
    }

    @Override
    public void run() {
        //down
        MotionEvent down = MotionEvent.obtain(
                System.currentTimeMillis(), System.currentTimeMillis(),
                MotionEvent.ACTION_DOWN, AppUtils.getScreenWidth() / 2.0F,
                AppUtils.getScreenHeight(), 0);
        fragment.recyclerView.dispatchTouchEvent(down);

        // Returns the event to the pool; it must not be used afterwards.
        down.recycle();
    }
}
