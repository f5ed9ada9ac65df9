/*
 * Starts ShowButtonAnimationTask on a new non-daemon thread so its delay stays off the thread that
 * runs this.
 */
package app.collection2;
import kotlin.concurrent.ThreadsKt;


public final class ShowLayoutRunnable implements Runnable {
  ShowLayoutRunnable(SavedOrderRow owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void run() {
    ThreadsKt.thread(true, false, null, null, -1, new ShowButtonAnimationTask(this.owner));
  }

  final SavedOrderRow owner;
}
