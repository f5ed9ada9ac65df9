package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

class ClearAfterRunnable implements Runnable
{
    final PostToUiRunnable parent;

    ClearAfterRunnable(PostToUiRunnable postToUiRunnable)
    {
        parent = postToUiRunnable;
    }

    /**
     * Clears the callback before the action runs. Exceptions from the action are caught and
     * printed, so finish always runs.
     */
    @Override
    public void run() {
        parent.parent.parent.owner.button.setCollapseRunnable(null);
        try
        {
            parent.parent.parent.owner.callable.call();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        parent.parent.parent.owner.button.resetButton();
    }
}
