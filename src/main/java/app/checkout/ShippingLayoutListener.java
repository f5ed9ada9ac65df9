/*
 * Runs once, on the first global layout of the single-field controller's scroll view. With one or
 * more values it syncs the checkboxes at once. With none it starts a ShippingRefreshTask, which
 * refreshes the views after 100 ms.
 */
package app.checkout;

import android.view.ViewTreeObserver;

import kotlin.concurrent.ThreadsKt;

public final class ShippingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SingleFieldPreferenceController owner;

    ShippingLayoutListener(SingleFieldPreferenceController singleFieldPreferenceController) {
        this.owner = singleFieldPreferenceController;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        if (SingleFieldPreferenceController.getPreferenceValues(this.owner).size() > 0) {
            SingleFieldPreferenceController.callSyncCheckboxes(this.owner);
        } else {
            // Starts a non-daemon thread at once, with the default priority, since -1 is not
            // positive, and no name.
            ThreadsKt.thread(true, false, null, null, -1, new ShippingRefreshTask(this.owner));
        }
        // Unregistering means the value check runs only on the first layout.
        SingleFieldPreferenceController.getScrollView(this.owner).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
