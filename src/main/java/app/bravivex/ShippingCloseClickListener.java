/*
 * Click handler for the alert background: fades the breakdown out and logs the hide with the
 * source "background".
 */
package app.bravivex;

import android.view.View;

import app.analytics.AnalyticsEvents;

public final class ShippingCloseClickListener implements View.OnClickListener {

    ShippingCloseClickListener(ShippingChargesBreakdown shippingChargesBreakdown) {
        this.breakdown = shippingChargesBreakdown;
    }

    @Override
    public void onClick(View view) {
        ShippingChargesBreakdown.callFadeOut(breakdown);
        AnalyticsEvents.hideShippingDetails("background");
    }
    final ShippingChargesBreakdown breakdown;
}
