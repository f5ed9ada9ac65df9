/*
 * Removes the panel's route overlay when its timer fires, moving the view work onto the UI thread.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import android.app.Activity;
import android.view.View;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.TimerTask;

public final class OverlayRemovalTask extends TimerTask {
    final BraviVexPanel panel;


    private static final void findAndRemoveOverlay( BraviVexPanel braviVexPanel) {
        View contentView = braviVexPanel.getContentView2();
        // No removal happens when the content view is missing or no view carries the overlay tag.
        View routeOrderOverlay = contentView == null ? null : contentView.findViewWithTag("routeOrderOverlay");
        if (routeOrderOverlay != null) {
            View routeOrderOverlay1 = routeOrderOverlay;
            braviVexPanel.removeRouteOverlay(routeOrderOverlay1);
        }
    }

    OverlayRemovalTask(BraviVexPanel braviVexPanel) {
        super();
        this.panel = braviVexPanel;
    }


    @Override
    public void run() {
        Activity mainActivity = MainActivity.getCurrentActivity();
        // TimerTask runs on the timer's own thread, and view changes must run on the UI thread, so
        // the removal is posted to the current activity.
        mainActivity.runOnUiThread(
                ()-> findAndRemoveOverlay(this.panel)
        );
    }
}
