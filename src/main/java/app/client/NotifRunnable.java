/*
 * Runnable that reloads the owning page through refreshMorePage when run.
 */
package app.client;

class NotifRunnable implements Runnable {
    final MorePageView owner;
    NotifRunnable(MorePageView morePageView) {
        this.owner = morePageView;
    }

    @Override
    public void run() {
        this.owner.refreshMorePage();
    }
};
