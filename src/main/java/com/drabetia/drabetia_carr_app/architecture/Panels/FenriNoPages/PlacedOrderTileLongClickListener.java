/*
 * Logs a long-press analytics event for a placed order tile and returns false, so the long press
 * is not consumed; the adapter argument is not kept.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.view.View;

import app.analytics.AnalyticsEvents;

class PlacedOrderTileLongClickListener implements View.OnLongClickListener {
    PlacedOrderTileLongClickListener(FenriNoAdapter adapter) {
    }

    @Override
    public boolean onLongClick(View v) {
        AnalyticsEvents.longPress("placed order tile");
        return false;
    }
}
