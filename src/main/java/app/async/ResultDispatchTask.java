/*
 * Runs on the dispatcher's executor and hands the result's value to the dispatcher's listener.
 */
package app.async;

final class ResultDispatchTask implements Runnable {
    private final ExecutorResultDispatcher holder;
    private final TaskResult result;

    ResultDispatchTask(ExecutorResultDispatcher holder, TaskResult result) {
        this.holder = holder;
        this.result = result;
    }

    public final void run() {
        // Checks the listener again under the shared lock, since the field may have become null
        // after the task was queued.
        synchronized (holder.lock) {
            if (holder.listener != null) {
                holder.listener.onResult(result.getResult());
            }
        }
    }
}
