/*
 * Shows a button's ripple at full alpha, then hands the rest of the press to RippleFinishAction on
 * a new thread.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

import com.drabetia.drabetia_carr_app.Views.RippleButton;

import kotlin.concurrent.ThreadsKt;

public final class RippleStartRunnable implements Runnable {
    final RippleButton button;
    final SearchToolset owner;

    RippleStartRunnable(RippleButton button, SearchToolset owner) {
        this.button = button;
        this.owner = owner;
    }

    @Override
    public void run() {
        this.button.setRippleAlpha(255);
        // The arguments start the thread at once as a non-daemon thread with the default class
        // loader, name and priority.
        ThreadsKt.thread(true, false, null, null, -1, new RippleFinishAction(this.button, this.owner));
    }
}
