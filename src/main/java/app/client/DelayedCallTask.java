package app.client;

import bc.a_2;
import cc.s_2;
import ob.d0_2;

final class DelayedCallTask extends s_2 implements a_2 {
   final a_2 task;

   /**
    * Blocks the calling thread for 200 ms; any throwable from the sleep or the task, checked ones
    * included, propagates unchanged.
    */
   public final void runAfterDelay() {
      try {
         Thread.sleep(200L);
         this.task.g();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }

   }

   @Override
   public Object g() {
      this.runAfterDelay();
      return d0_2.a;
   }

   DelayedCallTask(a_2 task) {
      super(0);
      this.task = task;
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
