// Stands in for the scheduler that FlushRunnable reaches through the compiler-made accessor access$000 (its private flush with an int) under its renamed name.
package app.scheduling2;

public abstract class Scheduler {
    static void access$000(Scheduler scheduler, int pending) {
        scheduler.flush(pending);
    }

    protected abstract void flush(int pending);
}
