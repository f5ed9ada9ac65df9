/*
 * Animation frame listener that sets the RippleStretchButton's inner button width to the rounded
 * animated value on each frame. When the value reaches endValue, it restores the label, shows the
 * status icon and re-centres the button and spinner.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

class ButtonShrinkListener implements ValueAnimator.AnimatorUpdateListener {

    final RippleStretchButton button;
    final float endValue;

    ButtonShrinkListener(final RippleStretchButton button, float endValue) {
        this.button = button;
        this.endValue = endValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.button.setWidth(Math.round((float)animation.getAnimatedValue()));
        // The restore runs only on a frame whose value equals endValue exactly, and that frame
        // also sets fullyExpanded.
        if ((float)animation.getAnimatedValue() == endValue) {
            button.button.setText(button.text);
            button.fullyExpanded = true;
            if (button.statusIcon != null)
                button.statusIcon.setVisibility(View.VISIBLE);
            // One wrap-content layout centred in the parent, shared by both the button and the
            // spinner.
            RelativeLayout.LayoutParams fillParentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            fillParentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            button.button.setLayoutParams(fillParentParams);
            button.spinner.setLayoutParams(fillParentParams);
        }
    }
}
