/*
 * A DisposableHandle that cancels a scheduled Runnable. dispose removes every pending post of that
 * task from the HandlerContext's handler, and does nothing if the task has already run.
 */
package app.scheduling;

import kotlinx.coroutines.DisposableHandle;

public final class HandlerRemoval implements DisposableHandle {
    final HandlerContext handler;
    final Runnable task;

    HandlerRemoval(HandlerContext handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void dispose() {
        HandlerContext.access$getHandler$p(this.handler).removeCallbacks(this.task);
    }
}
