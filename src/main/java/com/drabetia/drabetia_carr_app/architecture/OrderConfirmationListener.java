/*
 * Notification callback that, when dismissed, records an analytics dismissal labelled "order
 * confirmation".
 */
package com.drabetia.drabetia_carr_app.architecture;

import app.analytics.AnalyticsEvents;
import app.client.LineItemGroup;

class OrderConfirmationListener implements LineItemGroup {
    OrderConfirmationListener(MainActivity activity) {
    }

    @Override
    public void onDismissed() {
        AnalyticsEvents.dismissMobileNotification("order confirmation");
    }
}
