package com.drabetia.drabetia_carr_app.architecture;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on a scroll view to hold it still: the touches the scroll view itself would handle are
 * consumed, while its children still get theirs.
 */
class ScrollLockTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
