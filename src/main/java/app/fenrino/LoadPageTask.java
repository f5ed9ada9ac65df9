/*
 * Forces the controller's page content to be built now, discarding the returned FlowPage.
 */
package app.fenrino;

class LoadPageTask implements Runnable {
    final FenriNoController owner;

    LoadPageTask(FenriNoController owner) {
        this.owner = owner;
    }

    public void run() {
        owner.getPageContent();
    }
}
