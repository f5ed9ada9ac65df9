/*
 * Runnable that asks its fragment to scroll to the next section each time it runs; it keeps no
 * state of its own.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

class ShowSearchRunnable implements Runnable
{
    final FenriNoFragment fragment;

    ShowSearchRunnable(FenriNoFragment flowFragment) {
        fragment = flowFragment;
    }

    /**
     * Scrolls to the next section.
     */
    @Override
    public void run() {
        fragment.scrollToNextSection();
    }
}
