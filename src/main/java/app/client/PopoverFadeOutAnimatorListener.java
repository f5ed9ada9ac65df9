/*
 * Finishes a popover's slide-out: PopoverManager.dismissPopover attaches this listener to the exit
 * animation. The soft keyboard is hidden when the animation starts, and the popover group is
 * detached from its parent when it ends.
 */
package app.client;

import android.animation.Animator;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class PopoverFadeOutAnimatorListener implements Animator.AnimatorListener {
    final ViewGroup popoverGroup;
    final String popoverName;

    PopoverFadeOutAnimatorListener(PopoverManager popoverManager, ViewGroup viewGroup, String str) {
        this.popoverGroup = viewGroup;
        this.popoverName = str;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    /**
     * Uses the window token of the activity's root decor view, so the keyboard is closed for the
     * whole window, whichever field had focus.
     */
    @Override
    public void onAnimationStart(Animator animator) {
        ((InputMethodManager) MainActivity.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(MainActivity.getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        AppUtils.detachFromParent(this.popoverGroup);
        // Only the authentication popover broadcasts its dismissal; the others close silently.
        if (this.popoverName.equals("authentication View")) {
            PopoverManager.broadcastAction("authentication popover dismissed");
        }
    }
}
