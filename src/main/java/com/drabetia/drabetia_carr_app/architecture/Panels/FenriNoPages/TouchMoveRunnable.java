/*
 * Sends one synthetic ACTION_MOVE to the fragment's RecyclerView at the same point
 * TouchDownRunnable presses: centre x, with y equal to the screen height.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.view.MotionEvent;

import app.ui.AppUtils;

class TouchMoveRunnable implements Runnable
{
    final FenriNoFragment fragment;

    TouchMoveRunnable(FenriNoFragment flowFragment)
    {
        fragment = flowFragment;
    }

    @Override
    public void run() {
        //move
        MotionEvent move = MotionEvent.obtain(
                System.currentTimeMillis(), System.currentTimeMillis(),
                MotionEvent.ACTION_MOVE, AppUtils.getScreenWidth() / 2.0F,
                AppUtils.getScreenHeight(), 0);
        fragment.recyclerView.dispatchTouchEvent(move);

        // Recycled right away, so the event is not reused after dispatch.
        move.recycle();
    }
}
