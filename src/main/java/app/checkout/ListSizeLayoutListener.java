package app.checkout;

import android.view.ViewTreeObserver;

import kotlin.concurrent.ThreadsKt;

/**
 * One-shot layout listener: on the first layout pass it checks the address list, then detaches
 * itself.
 */
public final class ListSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AddressSection owner;

    @Override
    public void onGlobalLayout() {
        if(AddressSection.getAddresses(this.owner).size() > 0) {
            AddressSection.callCheckDefaults(this.owner);
        } else {
            // With no addresses, a refresh task runs on a new thread instead of the defaults
            // check.
            ThreadsKt.thread(true, false, null, null, -1, new DeliveryRefreshTask(owner));
        }

        // Removing at the end means later layout passes do not repeat this work.
        AddressSection.getAddressScrollView(this.owner).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    ListSizeLayoutListener(AddressSection owner) {
        super();
        this.owner = owner;
    }
}
