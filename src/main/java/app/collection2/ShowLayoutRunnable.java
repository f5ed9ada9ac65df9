package app.collection2;

import concurrent.AsyncRunner;

public final class ShowLayoutRunnable implements Runnable {
  ShowLayoutRunnable(SavedOrderRow owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void run() {
    // Starts ShowButtonAnimationTask through AsyncRunner with default options, so this thread does
    // not sleep.
    AsyncRunner.runAsync$default(false, false, null, null, 0, new ShowButtonAnimationTask(this.owner), 31, null);
  }

  final SavedOrderRow owner;
}
