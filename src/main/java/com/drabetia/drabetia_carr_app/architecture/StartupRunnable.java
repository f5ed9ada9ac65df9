/*
 * When run, broadcasts the saved-order tally update through SavedOrderStoreKt; the activity
 * argument is not kept.
 */
package com.drabetia.drabetia_carr_app.architecture;

import app.ui.SavedOrderStoreKt;

class StartupRunnable implements Runnable {
    StartupRunnable(MainActivity activity) {}
    @Override
    public void run() { SavedOrderStoreKt.broadcastTallyUpdate(); }
}
