/*
 * Runnable that starts a new non-daemon thread running a StretchStopTask for the presenter, so the
 * task's 500 ms wait never blocks the code that runs this runnable.
 */
package app.orderdetail;
import kotlin.concurrent.ThreadsKt;


public final class ShowDialogRunnable implements Runnable {
   final OrderDetailLinePresenter presenter;

   ShowDialogRunnable(OrderDetailLinePresenter presenter) {
      super();
      this.presenter = presenter;
   }

   @Override
   public void run() {
      ThreadsKt.thread(true, false, null, null, -1, new StretchStopTask(
              this.presenter));
   }
}
