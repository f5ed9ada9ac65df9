/*
 * Runnable wrapper that passes its collection controller to the static
 * CollectionController.waitAndRelayout when run, so the call can be posted for later.
 */
package com.drabetia.drabetia_carr_app.architecture.MorePage;

public final class SecondTaskRunnable implements Runnable {
    final CollectionController controller;

    SecondTaskRunnable(CollectionController collectionController) {
        controller = collectionController;
    }

    @Override
    public void run() {
        CollectionController.waitAndRelayout(controller);
    }
}
