/*
 * Item touch listener that re-enables the panel's scrolling on every intercepted touch and returns
 * false, so the touch still reaches the RecyclerView and its items; the other two callbacks do
 * nothing.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

class PinTouchListener implements RecyclerView.OnItemTouchListener {
    
    final FenriNoAdapter owner;

    PinTouchListener(FenriNoAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        owner.panel.setScrollingEnabled(true);
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean z) {}

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {}
}
