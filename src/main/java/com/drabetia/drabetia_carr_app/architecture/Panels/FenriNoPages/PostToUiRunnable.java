/*
 * Runs on the UI thread: hands the button a ClearAfterRunnable tied to this chain as its collapse
 * callback, then expands the button.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

class PostToUiRunnable implements Runnable
{
    final DelayedUiRunnable parent;

    PostToUiRunnable(DelayedUiRunnable delayedUiRunnable)
    {
        parent = delayedUiRunnable;
    }

    @Override
    public void run() {
        parent.parent.owner.button.setCollapseRunnable(new ClearAfterRunnable(this));
        parent.parent.owner.button.expandButton();
    }
}
