/*
 * When run, calls Scheduler.access$000 with the held scheduler and 0.
 */
package app.scheduling2;

final class FlushRunnable implements Runnable
{
    FlushRunnable(Scheduler activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        Scheduler.access$000(activity, 0);
    }

    private final Scheduler activity;
}
