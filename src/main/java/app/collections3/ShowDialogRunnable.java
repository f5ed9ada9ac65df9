/*
 * Starts a new non-daemon thread with default name and priority that runs ButtonResetAction,
 * keeping its half-second sleep off the calling thread.
 */
package app.collections3;
import kotlin.concurrent.ThreadsKt;


public final class ShowDialogRunnable implements Runnable {
    @Override
    public void run() {

        ThreadsKt.thread(true, false, null, null, -1, new ButtonResetAction(this.owner));
    }

    final CollectionCardPresenter owner;

    ShowDialogRunnable(CollectionCardPresenter owner) {

        this.owner = owner;
    }
}
