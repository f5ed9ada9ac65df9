/*
 * Worker thread that waits one second and then posts OpenDocumentRunnable to the UI thread, which
 * downloads the document described by this thread's id, name, type, attempt and mode. If the sleep
 * or the post throws, the activity's document error state and a long toast are shown instead.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.widget.Toast;

class DocumentRetrievalThread extends Thread {
    final MainActivity activity;
    final int attempt;
    final String documentId;
    final String documentName;
    final String documentType;
    final int mode;

    DocumentRetrievalThread(MainActivity activity, int attempt, String documentId, String documentName, String documentType, int mode) {
        this.activity = activity;
        this.attempt = attempt;
        this.documentId = documentId;
        this.documentName = documentName;
        this.documentType = documentType;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            // The one-second pause runs on this worker, so it delays only the download and never
            // the UI thread.
            Thread.sleep(1000L);
            MainActivity.getInstance().runOnUiThread(new OpenDocumentRunnable(this));
        } catch (Exception e) {
            // The error is shown on the UI thread; this worker has no looper for a toast.
            this.activity.runOnUiThread(() -> {
                this.activity.showDocumentError();
                Toast.makeText(this.activity, "We're sorry, we are having a problem retrieving your order document.", Toast.LENGTH_LONG).show();
            });
        }
    }
}
