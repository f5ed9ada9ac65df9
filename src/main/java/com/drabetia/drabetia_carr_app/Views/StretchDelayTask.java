/*
 * Task that runs the button's expand callback, waits collapseDuration milliseconds on a background
 * thread, then runs the click callback on the UI thread. If interaction is enabled, it swaps the
 * label for the spinner, picks a green or grey background and animates the width from fullWidth
 * down to fullHeight. Otherwise it only re-enables interaction and marks the button fully
 * expanded.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.animation.ValueAnimator;
import android.os.AsyncTask;
import android.view.View;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class StretchDelayTask extends AsyncTask {

    final RippleStretchButton button;

    StretchDelayTask(final RippleStretchButton button) {
        this.button = button;
    }

    @Override
    protected void onPreExecute() {
        if (button.onExpandRunnable != null)
            button.onExpandRunnable.run();
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] objects) {

        try {
            // The sleep runs off the UI thread, so it does not block drawing; the exception is
            // swallowed, so an interrupt only shortens the delay.
            Thread.sleep(button.collapseDuration);
        } catch(Exception e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(Object obj) {
        if (button.clickRunnable != null)
            button.clickRunnable.run();
        if (button.interactionEnabled) {
            button.stretchTarget.setElevation(0);
            if (button.statusIcon != null)
                button.statusIcon.setVisibility(View.GONE);
            button.button.setText("");
            button.spinner.setVisibility(View.VISIBLE);
            // The green background is used only when successColor equals the color_green resource;
            // any other color gets grey.
            if (button.successColor == MainActivity.getAppResources().getColor(R.color.color_green))
                button.button.setBackground(button.getResources().getDrawable(R.drawable.rounded_stretch_button_green));
            else
                button.button.setBackground(button.getResources().getDrawable(R.drawable.rounded_stretch_button_grey));
            ValueAnimator anim = ValueAnimator.ofFloat(button.fullWidth, button.fullHeight);
            anim.setDuration(button.expandDuration);
            anim.addUpdateListener(button.getValueAnimatorUpdateListenerButtonShrink());
            anim.addListener(button.getShrinkEndListener());
            anim.start();
        } else {
            button.interactionEnabled = true;
            button.fullyExpanded = true;
        }
    }
}
