/*
 * Global layout listener that infers whether the soft keyboard is showing from how much of the
 * root view lies outside the visible window frame. It keeps the shared
 * MainActivity.keyboardVisible flag in step and tells the screen layout and the collection
 * controller when that state changes.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import app.ui.AppUtils;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity activity;
    final View view;

    KeyboardVisibilityListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        this.view.getWindowVisibleDisplayFrame(visibleFrame);
        // Height hidden below the visible frame, i.e. the space taken by the soft keyboard.
        float hiddenHeight = AppUtils.pxToDp(this.view.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top));
        if (this.activity.screenLayout != null) {
            // The static flag makes each transition fire once, so further layout passes in the
            // same state change nothing, and a height exactly equal to scrollOffset leaves the
            // state as it is. Example: a hidden height of 300 dp against an offset of 150 marks
            // the keyboard as shown. Showing passes false and 0 to updateKeyboardInset, while
            // hiding passes true and 100.
            if (hiddenHeight > activity.scrollOffset && !MainActivity.keyboardVisible) {
                MainActivity.keyboardVisible = true;
                this.activity.screenLayout.setKeyboardVisible(MainActivity.keyboardVisible);
                if (this.activity.collectionController != null) {
                    this.activity.collectionController.updateKeyboardInset(false, 0L);
                }
            } else if (hiddenHeight < activity.scrollOffset && MainActivity.keyboardVisible) {
                MainActivity.keyboardVisible = false;
                this.activity.screenLayout.setKeyboardVisible(MainActivity.keyboardVisible);
                if (this.activity.collectionController != null) {
                    this.activity.collectionController.updateKeyboardInset(true, 100L);
                }
            }
        }
    }
}
