/*
 * Handles clicks on a RippleButton. With ripple enabled and the button unlocked, it locks the
 * button and animates from pressedScale to 1.0, leaving the click runnable to the animation
 * listener. With ripple disabled, it runs the click runnable at once and then, after 150 ms, runs
 * the post-ripple runnable through runOnUiThread.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.animation.ValueAnimator;
import android.view.View;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class RippleClickListener
    implements android.view.View.OnClickListener
{
    final RippleButton button;

    public void onClick(View view)
    {
        // A locked button ignores clicks until the animation's final frame unlocks it. With the
        // ripple disabled and no click runnable, a click does nothing.
        if(!button.locked && button.rippleEnabled)
        {
            button.locked = true;
            // Converts the text size from pixels to sp: 42 px at a scaledDensity of 3 gives 14.
            float f = button.button.getTextSize() / button.getContext().getResources().getDisplayMetrics().scaledDensity;
            ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
                button.pressedScale, 1.0F
            });
            // The duration is taken from button.defaultAlpha.
            valueanimator.setDuration(button.defaultAlpha);
            valueanimator.addUpdateListener(button.createRippleUpdateListener(f));
            valueanimator.start();
        } else
        if(!button.rippleEnabled && button.clickRunnable != null)
        {
            button.clickRunnable.run();
            if(button.postRippleClickRunnable != null)
            {
                try
                {
                    Thread.sleep(150L);
                    ((MainActivity)MainActivity.getActivity()).runOnUiThread(new Runnable() {
                        public void run()
                        {
                            button.postRippleClickRunnable.run();
                        }
                    });
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
                return;
            }
        }
    }

    RippleClickListener(RippleButton drabetia_carr_app_views_ripplebutton)
    {
        button = drabetia_carr_app_views_ripplebutton;
    }
}
