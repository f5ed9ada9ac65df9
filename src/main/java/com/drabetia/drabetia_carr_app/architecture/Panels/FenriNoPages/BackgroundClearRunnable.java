/*
 * Clears the background of the owner listener's view; setBackgroundResource(0) removes any
 * background drawable.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

class BackgroundClearRunnable implements Runnable
{
    final PageLinkTouchListener owner;

    BackgroundClearRunnable(PageLinkTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.view.setBackgroundResource(0);
    }
}
