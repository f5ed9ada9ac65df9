/*
 * Drops the controller's cached cell lists and lays them out again at once through ensureLoaded.
 */
package app.fenrino;

class ClearPageTask implements Runnable {
    final FenriNoController owner;

    ClearPageTask(FenriNoController owner) {
        this.owner = owner;
    }

    public void run() {
        owner.cells = null;
        owner.linkCells = null;
        owner.ensureLoaded();
    }
}
