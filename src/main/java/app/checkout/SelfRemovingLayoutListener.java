/*
 * Runs once, on the first global layout of the payment controller's scroll view. It checks the
 * selected row, then unregisters itself, so later layouts do not change the selection again.
 */
package app.checkout;

import android.view.ViewTreeObserver;

public final class SelfRemovingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PaymentPreferencesController owner;

    SelfRemovingLayoutListener(PaymentPreferencesController paymentPreferencesController) {
        this.owner = paymentPreferencesController;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        PaymentPreferencesController.checkSelectedRowStatic(this.owner);
        PaymentPreferencesController.getScrollView(this.owner).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
