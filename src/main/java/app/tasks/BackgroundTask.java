package app.tasks;

/**
 * A job running in the background while the app is in use; the activity pauses it when the app
 * goes to the background.
 */
public class BackgroundTask {
    private volatile boolean paused;

    public void pause() {
        paused = true;
    }
}
