/*
 * Plays confirm-success tap feedback, clears the button's end runnable, and queues a
 * DelayedUiRunnable on AsyncTask's serial executor; the Thread wrapper is only run as a Runnable,
 * not started.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.os.AsyncTask;

import app.client.TapFeedback;
import app.client.TapFeedbackKt;

class OrderConfirmRunnable implements Runnable
{
    final OrderAddHandler owner;

    OrderConfirmRunnable(OrderAddHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TapFeedbackKt.onTap(TapFeedback.CONFIRM_SUCCESS);
        owner.button.setEndRunnable(null);
        AsyncTask.execute(new Thread(new DelayedUiRunnable(this)));
    }
}
