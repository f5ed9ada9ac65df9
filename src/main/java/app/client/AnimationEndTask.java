/*
 * Animation listener that reacts only to the end of an animation, handing the stored task to
 * DelayedCallTask on a newly started thread; start and repeat do nothing.
 */
package app.client;

import android.view.animation.Animation;

import kotlin.jvm.functions.Function0;
import kotlin.concurrent.ThreadsKt;

public final class AnimationEndTask implements Animation.AnimationListener {
   final Function0 task;

   // runs the task on a background thread after a short delay
   @Override
   public void onAnimationEnd(Animation animation) {
      // The arguments mean start at once, not a daemon, default class loader, no name and default
      // priority; the 200 ms wait happens inside DelayedCallTask.
      ThreadsKt.thread(true, false, null, null, -1, new DelayedCallTask(this.task));
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }

   AnimationEndTask(Function0 task) {
      this.task = task;
   }
}
