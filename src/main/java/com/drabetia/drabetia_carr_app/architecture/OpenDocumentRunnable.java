/*
 * UI-thread half of a document retrieval. It stores the thread's attempt plus one as the page
 * number in OrderDocuments.prefs, then downloads the thread's document in the given mode.
 */
package com.drabetia.drabetia_carr_app.architecture;

import app.orderdetail.OrderDocuments;

class OpenDocumentRunnable implements Runnable {
    final DocumentRetrievalThread task;

    OpenDocumentRunnable(DocumentRetrievalThread thread) {
        this.task = thread;
    }

    @Override
    public void run() {
        // Example: attempt 0 stores page 1.
        OrderDocuments.prefs.setPageNumber(this.task.attempt + 1);
        (new OrderDocuments()).downloadDocument(this.task.documentId, this.task.documentName, this.task.documentType, true, this.task.mode);
    }
}
