/*
 * Sets the running thread's priority, then runs the wrapped task; the priority stays on the thread
 * afterward.
 */
package app.threads;

final class PriorityRunnable implements Runnable {
   private final Runnable delegate;
   private final int priority;

   @Override
   public final void run() {
      android.os.Process.setThreadPriority(this.priority);
      this.delegate.run();
   }

   public PriorityRunnable(Runnable runnable, int threadPriority) {
      this.delegate = runnable;
      this.priority = threadPriority;
   }
}
