package app.bravivex;

import android.view.View;
import android.view.ViewGroup;

import com.drabetia.drabetia_carr_app.R;

/**
 * Removes the breakdown's overlay from its container once it has faded out.
 */
final class DismissBreakdownAction implements Runnable {
    private final ShippingChargesBreakdown breakdown;

    DismissBreakdownAction(ShippingChargesBreakdown breakdown) {
        this.breakdown = breakdown;
    }

    @Override
    public void run() {
        View top = breakdown.getAlertView().findViewById(R.id.shipping_charges_breakdown_top_container);
        if (top != null && top.getParent() != null) {
            ((ViewGroup) top.getParent()).removeView(top);
        }
    }
}
