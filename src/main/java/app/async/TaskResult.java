package app.async;

/** The outcome of a task: whether it succeeded, and its value. */
public interface TaskResult {
    boolean isSuccessful();

    Object getResult();
}
