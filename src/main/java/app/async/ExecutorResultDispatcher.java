/*
 * Passes successful task results to a listener on a given executor; onResultReady checks the
 * listener under the lock and queues a ResultDispatchTask, which delivers under the same lock.
 */
package app.async;

import java.util.concurrent.Executor;

final class ExecutorResultDispatcher implements ResultCallback {
    final Object lock;
    private final Executor executor;
    ResultListener listener;

    public ExecutorResultDispatcher(Executor executor, ResultListener callback) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = callback;
    }

    public final void onResultReady(TaskResult taskResult) {
        // Only successful results go on; a failed one never reaches the listener.
        if (taskResult.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new ResultDispatchTask(this, taskResult));
        }
    }
}
