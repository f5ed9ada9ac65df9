/*
 * Sends one synthetic ACTION_UP to the fragment's RecyclerView at the same point as
 * TouchMoveUpRunnable's move: centre x, with y at minus half the screen height.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.view.MotionEvent;

import app.ui.AppUtils;

class TouchUpRunnable implements Runnable
{
    final FenriNoFragment fragment;

    TouchUpRunnable(FenriNoFragment flowFragment)
    {
        fragment = flowFragment;
    }

    @Override
    public void run() {
        //up
        MotionEvent up = MotionEvent.obtain(
                System.currentTimeMillis(), System.currentTimeMillis(),
                MotionEvent.ACTION_UP, AppUtils.getScreenWidth() / 2.0F,
                -AppUtils.getScreenHeight() / 2.0F, 0);
        fragment.recyclerView.dispatchTouchEvent(up);

        // Returns the event to MotionEvent's pool once it has been dispatched.
        up.recycle();
    }
}
