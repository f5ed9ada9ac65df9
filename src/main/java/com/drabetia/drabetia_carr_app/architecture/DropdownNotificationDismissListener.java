/*
 * A tap stops the view's running animation, calls MainActivity.onMoreAction, and logs a more-menu
 * opening sourced from the dropdown notification.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.view.View;

import app.analytics.AnalyticsEvents;

class DropdownNotificationDismissListener implements View.OnClickListener {
    final MainActivity activity;
    DropdownNotificationDismissListener(MainActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) { v.clearAnimation(); activity.onMoreAction(); AnalyticsEvents.openMoreMenu("dropdown notification"); }
}
