package app.bravivex;

import app.order2.BraviVex;

import kotlin.jvm.functions.Function0;

import checkout.ItemContainer;

/**
 * Host for order pad preference events: title, delivery method and address, billing, payment,
 * receipt and confirmation. Most events carry the ItemContainer affected and a related string.
 */
public interface BraviVexPreferenceListener
{
    BraviVex getBraviVex();

    void onBraviVexTitleChanged( String text );

    /**
     * Read side of the preferences; every other member here is an event or a setter.
     */
    String getSelectedPreference();

    void onPaymentSelected( ItemContainer billingPayer );

    void onReceiptRequested( ItemContainer billingPayer );

    void onPreferencesRefreshed();

    void onDeliveryMethodChanged( String method );

    void onDeliveryAddressSaved( ItemContainer container, String saved );

    void onBillingNoteChanged( ItemContainer shippingContainer, String notes );

    void onBillingAddressSelected( ItemContainer selectedPayer );

    void onDeliveryNoteChanged( ItemContainer container, String note );

    /**
     * Takes a no-argument action; when it runs is left to the implementation.
     */
    void setCloseAction( Function0 action );

    void onPreferencesClosed();

    void onDeliveryAddressCleared( ItemContainer shipping, String containerTag );

    void onPreferencesOpened();

    void onDeliveryMethodSet( ItemContainer container, String deliveryMethod );

    void onDeliveryAddressChanged( ItemContainer shippingContainer, String address );

    void onConfirmationSaved( ItemContainer container, String container2 );

    void onBillingNoteCleared( ItemContainer container, String containerTag );

    void onDefaultOptionCleared( ItemContainer shipping );

    void onBillingPhoneChanged( ItemContainer container, String phone );

    void onAdditionalInstructionsChanged( ItemContainer container );

    void onBillingAddressCleared( ItemContainer selectedPayer );

    void onConfirmationChanged( ItemContainer container, String additionalInformation );

    void onReceiptChanged( ItemContainer selectedPayer, String request );

    void onDefaultOptionSelected( ItemContainer payer );

    void onPaymentCleared( ItemContainer billingContainer );

    void onDeliveryAddressRemoved( ItemContainer containerTag, String objectTag );

    void onConfirmationCleared( ItemContainer container, String containerTag );

    void onBillingNoteSaved( ItemContainer container, String containerTag );

    void onReceiptNoteChanged( ItemContainer container, String note );
}
