package app.bravivex;

import android.view.ViewGroup;

import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.ShippingChargesView;

/**
 * Takes the faded-out shipping-charges overlay off the screen.
 */
final class ShippingChargesFadeAction implements Runnable {
    private final ShippingChargesView view;

    ShippingChargesFadeAction(ShippingChargesView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
