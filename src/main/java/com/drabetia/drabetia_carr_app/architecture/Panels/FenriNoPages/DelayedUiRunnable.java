/*
 * Waits half a second, then posts a PostToUiRunnable that holds this object to the main activity's
 * UI thread.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class DelayedUiRunnable implements Runnable
{
    final OrderConfirmRunnable parent;

    DelayedUiRunnable(OrderConfirmRunnable orderConfirmRunnable)
    {
        parent = orderConfirmRunnable;
    }

    @Override
    public void run() {
        try
        {
            // Blocks the calling thread; any exception, including an interrupt, skips the UI post
            // silently.
            Thread.sleep(500);
            MainActivity.getInstance().runOnUiThread(
                    new PostToUiRunnable(this));
        }
        catch (Exception e)
        {
        }
    }
}
