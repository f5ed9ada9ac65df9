/*
 * Click handler for the shipping charges breakdown's close icon. It runs the breakdown's fade-out
 * step, then reports the hide to analytics with the source "close icon".
 */
package app.bravivex;

import android.view.View;

import app.analytics.AnalyticsEvents;

public final class CloseIconClickListener implements View.OnClickListener {
    final ShippingChargesBreakdown owner;

    CloseIconClickListener(ShippingChargesBreakdown shippingChargesBreakdown) {
        this.owner = shippingChargesBreakdown;
    }

    public void onClick(View view) {
        ShippingChargesBreakdown.callFadeOut(this.owner);
        AnalyticsEvents analyticsEvents = AnalyticsEvents.instance;
        AnalyticsEvents.hideShippingDetails("close icon");
    }
}
