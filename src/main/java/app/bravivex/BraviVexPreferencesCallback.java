package app.bravivex;

import checkout.BillingAddressState;
import checkout.DeliveryAddressSection;
import checkout.DeliveryMethodState;

/**
 * The view side of the order pad's preferences: told when a preference section has changed and
 * when the purchase order header is edited.
 */
public interface BraviVexPreferencesCallback {

    void updateBillingAddress(BillingAddressState state);

    void onBillingAddressChanged(BillingAddressState state);

    void setDeliverySection(DeliveryAddressSection section);

    void onDeliveryAddressChanged(DeliveryAddressSection section);

    void onDeliveryMethodChanged(DeliveryMethodState state);

    void updatePurchaseOrder(String purchaseOrder);

    void updatePreference(String preference, String value);

    void onHeaderHidden();
}
