/*
 * Sends one synthetic ACTION_MOVE to the fragment's RecyclerView at centre x and a y of minus half
 * the screen height, a point above the view's top edge.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.view.MotionEvent;

import app.ui.AppUtils;

class TouchMoveUpRunnable implements Runnable
{
    final FenriNoFragment fragment;

    TouchMoveUpRunnable(FenriNoFragment flowFragment)
    {
        fragment = flowFragment;
    }

    @Override
    public void run() {
        //move
        MotionEvent move = MotionEvent.obtain(
                System.currentTimeMillis(), System.currentTimeMillis(),
                MotionEvent.ACTION_MOVE, AppUtils.getScreenWidth() / 2.0F,
                -AppUtils.getScreenHeight() / 2.0F, 0);
        fragment.recyclerView.dispatchTouchEvent(move);

        // Recycled right after dispatch; the event must not be touched again.
        move.recycle();
    }
}
