/*
 * Runs once, on the first global layout of the delivery controller's scroll view. It marks the row
 * that matches the model as checked, then unregisters itself so later layouts leave the selection
 * alone.
 */
package app.checkout;

import android.view.ViewTreeObserver;

public final class EstimatesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DeliveryMethodPreferencesController owner;

    EstimatesLayoutListener(DeliveryMethodPreferencesController deliveryMethodPreferencesController) {
        this.owner = deliveryMethodPreferencesController;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        DeliveryMethodPreferencesController.markCheckedRowFromModel(this.owner);
        DeliveryMethodPreferencesController.getScrollView(this.owner).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
