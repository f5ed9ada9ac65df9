package com.drabetia.drabetia_carr_app.Views;

/**
 * Invalidates the web view so it redraws on a later main-thread pass.
 */
class InvalidateRunnable implements Runnable {

    final ScrollWebView owner;

    InvalidateRunnable(ScrollWebView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.invalidate();
    }
}
