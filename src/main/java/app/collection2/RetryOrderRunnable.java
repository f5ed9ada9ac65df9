package app.collection2;

import kotlin.concurrent.ThreadsKt;

/**
 * Runs a {@link RippleResetAction} on a new thread.
 */
public final class RetryOrderRunnable implements Runnable {
    final PlacedOrderTile owner;

    /**
     * Starts a thread with the default settings that executes the {@link RippleResetAction}.
     */
    @Override
    public void run() {
        // The arguments are: start now, non-daemon, default class loader, default name and default
        // priority. A separate thread is needed because the action sleeps 500 ms.
        ThreadsKt.thread(true, false, null, null, -1, new RippleResetAction(this.owner));
    }

    /**
     * Instantiates a new RetryOrderRunnable.
     *
     * @param owner  the associated PlacedOrderTile instance
     */
    RetryOrderRunnable(PlacedOrderTile owner) {
        this.owner = owner;
    }
}
