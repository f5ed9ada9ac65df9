/*
 * On each touch, disables stack gestures and starts a thread that re-enables them after 100 ms.
 * Returns false, leaving the touch unconsumed.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.view.MotionEvent;
import android.view.View;

class StackTouchListener implements View.OnTouchListener {

    StackTouchListener(LineReferenceFloatingLabelTextFieldView lineReferenceFloatingLabelTextFieldView) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        HorizontalStackView.gesturesEnabled = false;

        new ResetFlagThread(this).start();

        return false;
    }
}
