/*
 * Runnable wrapper that calls relayoutStatic on its collection controller when run, so the call
 * can be posted for later.
 */
package com.drabetia.drabetia_carr_app.architecture.MorePage;

public final class FirstTaskRunnable implements Runnable {
    final CollectionController controller;

    FirstTaskRunnable(CollectionController collectionController) {
        controller = collectionController;
    }

    @Override
    public void run() {
        controller.relayoutStatic();
    }
}
