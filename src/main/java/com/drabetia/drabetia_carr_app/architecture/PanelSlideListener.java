/*
 * Drag listener that passes each drag's x and y to the activity's closeImagePopover; the dragged
 * view is not used.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.view.View;

import gesture.DragListener;

class PanelSlideListener implements DragListener {
    final MainActivity activity;

    PanelSlideListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onDrag(View view, float x, float y) {
        activity.closeImagePopover(x, y);
    }
}
