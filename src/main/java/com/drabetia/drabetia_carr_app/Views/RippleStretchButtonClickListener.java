package com.drabetia.drabetia_carr_app.Views;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Click handler that shrinks a fully expanded stretch button back from pressedScale to normal
 * size.
 */
class RippleStretchButtonClickListener implements View.OnClickListener {
    final RippleStretchButton button;

    RippleStretchButtonClickListener(RippleStretchButton rippleStretchButton) {
        this.button = rippleStretchButton;
    }

    @Override
    public void onClick(View v) {

        this.button.findCheckbox();

        // Only animate in from fully expanded state
        if (this.button.fullyExpanded) {
            // Flags flip before any animation starts, so a second click during the animation fails
            // the fullyExpanded check and is ignored.
            this.button.animating = true;
            this.button.fullyExpanded = false;

            // Bring the elevation of the tappable view back down to normal
            if (this.button.stretchTarget.getElevation() != 0) {
                this.button.stretchTarget.animateElevation(0.0f);
            }

            // First time tapping cell, look for status icon to enlarge later
            if (this.button.statusIcon == null) {
                // Searched once and then cached. The first child of the first FrameLayout that has
                // a child is taken and cast to ImageView.
                for (int i = 0; i < this.button.stretchTarget.getChildCount(); i++) {
                    if (this.button.stretchTarget.getChildAt(i) instanceof FrameLayout && ((FrameLayout) this.button.stretchTarget.getChildAt(i)).getChildAt(0) != null) {
                        this.button.statusIcon = (ImageView) ((FrameLayout) this.button.stretchTarget.getChildAt(i)).getChildAt(0);
                        break;
                    }
                }
            }

            // Current font size in scaled pixels
            float currFontSize = this.button.button.getTextSize();
            Resources r = this.button.getContext().getResources();
            // getTextSize is in pixels. Dividing by scaledDensity gives sp, which
            // setTextSize(float) expects in ButtonScaleListener. For example, 42 px at a density
            // of 3 is 14 sp.
            currFontSize = currFontSize / r.getDisplayMetrics().scaledDensity;

            // Setup the animation ValueAnimator object
            ValueAnimator animation = ValueAnimator.ofFloat(this.button.pressedScale, 1.0f);
            // Animates from pressedScale up to 1.0. ButtonScaleListener restores the elevation
            // when the value reaches 1.0.
            animation.setDuration(this.button.animationDuration);

            // Define behavior of the animation
            animation.addUpdateListener(this.button.createRippleUpdateListener(currFontSize));

            // Begin animation
            animation.start();

            // Finish original ripple button shrinking logic
            AsyncTask<Void, Void, Void> shrink = this.button.getButtonShrinkTask();
            // An AsyncTask runs at most once, so this depends on a new task being returned for
            // each click.
            shrink.execute();

        }
    }
}
