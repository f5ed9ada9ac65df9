/*
 * Gesture callbacks that dismiss the banner early on a single tap or an upward fling, but only
 * while fewer than durationMs milliseconds have passed since lastStartTime.
 */
package app.client;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;

class NotifGestureListener extends GestureDetector.SimpleOnGestureListener {
    final GenericNotification notif;
    final ViewGroup group;
    final Animation animation;

    NotifGestureListener(GenericNotification notif, ViewGroup group, Animation animation) {
        this.notif = notif;
        this.group = group;
        this.animation = animation;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        // Negative vertical velocity means an upward fling; with durationMs 2500, a fling 1200 ms
        // after the start dismisses the banner, while one at 2600 ms does nothing.
        if (v1 < 0.0f && System.currentTimeMillis() - this.notif.lastStartTime < this.notif.durationMs) {
            this.notif.dismissWithAnimation(this.group, animation);
        }
        // Returns true for every fling, consuming it even when nothing is dismissed.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (System.currentTimeMillis() - this.notif.lastStartTime < this.notif.durationMs) {
            this.notif.dismissWithAnimation(this.group, animation);
        }
        return super.onSingleTapUp(motionEvent);
    }
}
