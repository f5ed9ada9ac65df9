/*
 * When the finger lifts, asks MainActivity to open the settings page and records an openSettings
 * analytics event with the more menu as source. Returning true consumes every event, including the
 * ones it ignores.
 */
package app.client;

import android.view.MotionEvent;
import android.view.View;

import app.analytics.AnalyticsEvents;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class MoreMenuTouchListener implements View.OnTouchListener {
    MoreMenuTouchListener(MorePageView morePageView) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ((MainActivity) MainActivity.getActivity()).settingsPageButtonPressed(view);
            AnalyticsEvents.openSettings("more menu");
        }
        return true;
    }
}
