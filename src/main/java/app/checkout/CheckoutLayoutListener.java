/*
 * Runs once, on the first global layout of the multi-field view's scroll view. It measures the
 * buttons first. With one or more values it syncs the checkboxes right away; with none it starts a
 * background DelayedViewRefreshTask, which restores the layout after 100 ms.
 */
package app.checkout;

import android.view.ViewTreeObserver;

import kotlin.concurrent.ThreadsKt;

public final class CheckoutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MultiFieldPreferenceView owner;

    CheckoutLayoutListener(MultiFieldPreferenceView multiFieldPreferenceView) {
        this.owner = multiFieldPreferenceView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        this.owner.measureButtons();
        if (MultiFieldPreferenceView.getValues(this.owner).size() > 0) {
            MultiFieldPreferenceView.runSyncCheckboxes(this.owner);
        } else {
            // Starts a non-daemon thread at once, with no name or class loader. A priority of -1
            // is not positive, so Kotlin keeps the default priority.
            ThreadsKt.thread(true, false, null, null, -1, new DelayedViewRefreshTask(this.owner));
        }
        // Unregistering here limits the whole sequence to the first layout pass.
        MultiFieldPreferenceView.getScrollView(this.owner).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
