/*
 * Notification contract for preference edits. getSelectedId is its only query; the rest are void.
 * Most notifications concern an ItemContainer of preferences or delivery methods, many with the id
 * of the entry concerned. Others pass a plain input string, a selected preference, a WebCc id or a
 * BillingAddressHolder.
 */
package app.bravivex;

import app.bridge.BillingAddressHolder;

import checkout.ItemContainer;

public interface PreferencesCallback
{
    void notifyCancelled();

    String getSelectedId();

    void notifyDeliveryMethodAdded( ItemContainer preferencesModel, String id );

    void notifyDeliveryMethodRemoved( ItemContainer preferencesModel, String id );

    void notifyDeliveryMethodSelected( ItemContainer preferencesModel );

    void notifyDeliveryMethodUpdated( ItemContainer preferencesModel, String id );

    /**
     * Carries only the text, while notifyInputSubmitted also carries the model it applies to.
     */
    void notifyInputEntered( String input );

    void notifyInputSubmitted( ItemContainer preferencesModel, String input );

    void notifyModelCleared( ItemContainer preferencesModel, String id );

    void notifyModelClosed( ItemContainer preferencesModel, String id );

    void notifyModelConfirmed( ItemContainer preferencesModel, String id );

    void notifyModelDeleted( ItemContainer preferencesModel, String id );

    void notifyModelChanged( ItemContainer preferencesModel, String id );

    void notifyModelDetached( ItemContainer preferencesModel, String id );

    void notifyModelEdited( ItemContainer preferencesModel, String id );

    void notifyModelRemoved( ItemContainer preferencesModel, String id );

    void notifyModelReset( ItemContainer preferencesModel );

    void notifyModelRetried( ItemContainer preferencesModel );

    void notifyModelSelected( ItemContainer preferencesModel, String id );

    void notifyModelSaved( ItemContainer preferencesModel );

    void notifyModelToggled( ItemContainer preferencesModel, String id );

    void notifyModelUpdated( ItemContainer preferencesModel, String id );

    void notifyModelValidated( ItemContainer preferencesModel );

    void notifyPreferenceSelected( String preference );

    /**
     * This is the only method that takes a BillingAddressHolder rather than an ItemContainer.
     */
    void notifySettingsChanged( BillingAddressHolder settingsViewModel );

    void notifyWebCcSelected( String webCcId );
}
