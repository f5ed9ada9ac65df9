/*
 * Listener on the slide-in animation. Once the banner has slid in, it loads the slide-out
 * animation, delays it by durationMs and attaches NotifEndListener. It also chooses how the user
 * can dismiss the banner early and then starts the slide-out.
 */
package app.client;

import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.drabetia.drabetia_carr_app.R;

class NotifAnimationListener implements Animation.AnimationListener {
    final GenericNotification owner;
    NotifAnimationListener(GenericNotification genericNotification) {
        this.owner = genericNotification;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewGroup view = this.owner.activity.findViewById(R.id.GenericNotif);
        Animation exitAnimation = AnimationUtils.loadAnimation(this.owner.activity.getBaseContext(), R.anim.slide_to_top);
        // The slide-out starts now but waits durationMs before moving, for example 2500 ms by
        // default or 3000 ms with an action label.
        exitAnimation.setStartOffset(this.owner.durationMs);
        exitAnimation.setAnimationListener(this.owner.createEndListener(view));
        // Without a click listener, touches go to a gesture detector that dismisses on a tap or an
        // upward fling; with one, taps run that listener and the banner stays until the timer ends
        // it.
        if (this.owner.clickListener == null) {
            view.setOnTouchListener(this.owner.createTouchListener(
                         new GestureDetector(this.owner.activity.getBaseContext(), owner.createGestureListener(view, exitAnimation))));
        } else {
            view.setOnClickListener(this.owner.clickListener);
        }
        if (this.owner.actionClickListener != null) {
            this.owner.undoButton.setOnClickListener(this.owner.actionClickListener);
        }
        // Replaces the finished slide-in on the view, so the pending exit becomes the view's
        // current animation.
        view.startAnimation(exitAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // the banner slides in visible again after an earlier one's end hid it
        this.owner.activity.findViewById(R.id.GenericNotif).setVisibility(View.VISIBLE);
    }
}
