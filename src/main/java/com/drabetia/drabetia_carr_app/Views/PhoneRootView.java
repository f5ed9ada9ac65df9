/*
 * A root frame layout that takes every new touch-down, for the first or any later pointer, while
 * AppUtils reports the carousel animation as running. This keeps those touches from its children.
 * Otherwise it intercepts nothing.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;

import app.ui.AppUtils;

public class PhoneRootView extends FrameLayout {

    public PhoneRootView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    // Swallows new touches while the carousel animation is running
    @Override
    public boolean onInterceptTouchEvent(MotionEvent fakeEvent){
        int action = MotionEventCompat.getActionMasked(fakeEvent);
        if(AppUtils.isCarouselAnimating()) {
            // Intercepting a down sends it, and the rest of that gesture, to this view's own
            // onTouchEvent instead of the children.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                return true;
            }
        }
        // Moves, ups and downs made while no animation is running all pass through to the
        // children.
        return false;
    }


}
