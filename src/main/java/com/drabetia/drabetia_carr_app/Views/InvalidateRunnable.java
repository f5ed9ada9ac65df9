/*
 * Runnable that asks its ConfigurableWebView to redraw by invalidating it each time it runs.
 */
package com.drabetia.drabetia_carr_app.Views;

class InvalidateRunnable implements Runnable {

    final ConfigurableWebView owner;

    InvalidateRunnable(ConfigurableWebView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.invalidate();
    }
}
