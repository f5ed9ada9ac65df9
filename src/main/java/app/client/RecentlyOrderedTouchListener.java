/*
 * Touch listener that, when the finger lifts, opens the recently ordered collections through the
 * current MainActivity and logs a navigation event from the more menu.
 */
package app.client;

import android.view.MotionEvent;
import android.view.View;

import app.analytics.AnalyticsEvents;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class RecentlyOrderedTouchListener implements View.OnTouchListener {
    RecentlyOrderedTouchListener(MorePageView morePageView) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ((MainActivity) MainActivity.getCurrentActivity()).recentlyOrderedCollectionsButtonPressed(view);
            AnalyticsEvents.navigateToCollections("more menu");
        }
        // Every event is consumed, since only by taking the down event does the view receive
        // ACTION_UP.
        return true;
    }
};
