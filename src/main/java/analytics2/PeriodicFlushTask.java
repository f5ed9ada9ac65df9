/*
 * Runnable the AnalyticsCore scheduler runs every 60 seconds to flush events.
 */
package analytics2;

class PeriodicFlushTask implements Runnable {

    final AnalyticsCore owner;

    PeriodicFlushTask(AnalyticsCore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.flushIfActive();
    }
}
