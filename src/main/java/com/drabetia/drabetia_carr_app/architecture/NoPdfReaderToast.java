/*
 * Runnable that shows a long toast on the current MainActivity saying no PDF reader is available.
 * A toast needs a looper thread, so this should run on the UI thread.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.widget.Toast;

class NoPdfReaderToast implements Runnable {
    NoPdfReaderToast(MainActivity activity) {
    }

    @Override
    public void run() {
        Toast.makeText(MainActivity.getInstance(), "We're sorry, no PDF reader is available to view this document.", Toast.LENGTH_LONG).show();
    }
}
