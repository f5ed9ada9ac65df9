/*
 * Touch handler for the frequently ordered header. When the finger lifts, it asks MainActivity to
 * open the most-frequent list and logs a collections navigation.
 */
package app.client;

import android.view.MotionEvent;
import android.view.View;

import app.analytics.AnalyticsEvents;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class MostFrequentTouchListener implements View.OnTouchListener {
    MostFrequentTouchListener(MorePageView page) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ((MainActivity) MainActivity.getActivity()).mostFrequentPreviouslyOrderedButtonPressed(view);
            AnalyticsEvents.navigateToCollections("more menu");
            return true;
        }

        // Every event is consumed, so the gesture keeps arriving until ACTION_UP.
        return true;
    }
}
