package app.async;

/** Told when a task's result is ready. */
interface ResultCallback {
    void onResultReady(TaskResult taskResult);
}
