package app.checkout;

import android.view.ViewTreeObserver;

import sb.b_2;

/**
 * One-shot layout listener: on the first layout pass it checks the address list, then detaches
 * itself.
 */
public final class ListSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AddressSection owner;

    @Override
    public void onGlobalLayout() {
        AddressSection.callCheckDefaults(this.owner);
        if(AddressSection.getAddresses(this.owner).size() > 0) {
            AddressSection.callCheckDefaults(this.owner);
        } else {
            // With no addresses, an EmptyAddressesTask goes to b_2.b instead of the defaults
            // check.
            b_2.b(false, false, null, null, 0, new EmptyAddressesTask(owner), 31, null);
        }

        // Removing at the end means later layout passes do not repeat this work.
        AddressSection.getAddressScrollView(this.owner).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    ListSizeLayoutListener(AddressSection owner) {
        super();
        this.owner = owner;
    }
}
