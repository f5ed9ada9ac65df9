/*
 * Tap handler for the dropdown notification: it stops the view's running animation, opens the
 * current order through MainActivity.onOrderAction, and logs the dropdown notification as the
 * source.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.view.View;

import app.analytics.AnalyticsEvents;

class DropdownNotificationClickListener implements View.OnClickListener {
    final MainActivity activity;
    DropdownNotificationClickListener(MainActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) { v.clearAnimation(); activity.onOrderAction(); AnalyticsEvents.openCurrentOrder("dropdown notification", null); }
}
