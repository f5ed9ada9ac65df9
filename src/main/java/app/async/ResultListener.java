package app.async;

/** Receives the value of a task that succeeded. */
public interface ResultListener {
    void onResult(Object result);
}
