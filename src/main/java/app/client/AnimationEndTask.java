package app.client;

import android.view.animation.Animation;

import bc.a_2;
import sb.b_2;

/**
 * Acts only at animation end; start and repeat are ignored. A new DelayedCallTask wraps the task
 * each time.
 */
public final class AnimationEndTask implements Animation.AnimationListener {
   final a_2 task;

   // runs the task on a background thread after a short delay
   @Override
   public void onAnimationEnd(Animation animation) {
      b_2.b(false, false, null, null, 0, new DelayedCallTask(this.task), 31, null);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }

   AnimationEndTask(a_2 task) {
      this.task = task;
   }
}
