/*
 * Owns one NotificationOptionList, created with the holder and returned unchanged by its getter.
 */
package app.bridge;

import app.notifications.NotificationOptionList;

public final class BillingAddressHolder {

    private final NotificationOptionList addressState = new NotificationOptionList();

    public final NotificationOptionList getAddressState() {
        return this.addressState;
    }
}
