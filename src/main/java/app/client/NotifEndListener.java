/*
 * Listener on the slide-out animation. It records the start time used by the gesture checks, and
 * at the end hides the banner, resets that time to 0 and runs any dismissAction.
 */
package app.client;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class NotifEndListener implements Animation.AnimationListener {
    final GenericNotification notif;
    final ViewGroup group;

    NotifEndListener(GenericNotification notif, ViewGroup group) {
        this.notif = notif;
        this.group = group;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.notif.lastStartTime = 0L;
        // INVISIBLE keeps the banner's space in the layout; NotifAnimationListener makes it
        // visible again on the next slide-in.
        this.group.setVisibility(View.INVISIBLE);
        if (this.notif.dismissAction != null) {
            this.group.setOnTouchListener(null);
            this.group.setOnClickListener(null);
            this.notif.dismissAction.run();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.notif.lastStartTime = System.currentTimeMillis();
    }
}
