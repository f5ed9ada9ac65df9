/*
 * Zero-argument function that sleeps 200 ms on the calling thread, then runs the wrapped task, and
 * returns Unit.
 */
package app.client;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class DelayedCallTask extends Lambda implements Function0 {
   final Function0 task;

   public final void runAfterDelay() {
      try {
         // This blocks whichever thread calls invoke, which is why AnimationEndTask runs it on its
         // own thread.
         Thread.sleep(200L);
         this.task.invoke();
      } catch (Throwable thrown) {
         // Any throwable is rethrown unchanged and unchecked, including the InterruptedException
         // from sleep, in which case the task never runs.
         throw rethrow(thrown);
      }

   }

   @Override
   public Object invoke() {
      this.runAfterDelay();
      return Unit.INSTANCE;
   }

   DelayedCallTask(Function0 task) {
      super(0);
      this.task = task;
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
