package app.network;

/**
 * Runnable that, when run, clears the static ApiClient.siteDown flag.
 */
class ResetFlagTask implements Runnable {

    ResetFlagTask(MaintenanceToastRunnable maintenanceToastRunnable) {
    }

    @Override
    public void run() {
        ApiClient.siteDown = false;
    }
}
