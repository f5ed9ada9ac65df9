package app.bravivex;

import app.bridge.BillingAddressHolder;

import checkout.ItemContainer;

/**
 * Callbacks for preference items. Most pass the affected ItemContainer and a related string.
 */
public interface PreferencesCallback
{
    void notifyModelSaved( ItemContainer preferencesModel );

    void notifyModelEdited( ItemContainer preferencesModel, String id );

    void notifyModelDeleted( ItemContainer preferencesModel, String id );

    void notifyCancelled();

    void notifyModelSelected( ItemContainer preferencesModel, String id );

    void notifyInputEntered( String inputString );

    void notifyModelToggled( ItemContainer preferencesModel, String id );

    void notifyDeliveryMethodAdded( ItemContainer preferencesModel, String id );

    void notifyModelUpdated( ItemContainer preferencesModel, String id );

    void notifyDeliveryMethodUpdated( ItemContainer preferencesModel, String id );

    void notifyDeliveryMethodRemoved( ItemContainer preferencesModel, String id );

    void notifyModelRemoved( ItemContainer preferencesModel, String id );

    void notifyModelChanged( ItemContainer preferencesModel, String id );

    void notifyModelConfirmed( ItemContainer preferencesModel, String id );

    void notifyModelReset( ItemContainer preferencesModel );

    void notifyModelValidated( ItemContainer preferencesModel );

    void notifyWebCcSelected( String webCCId );

    void notifyDeliveryMethodSelected( ItemContainer preferencesModel );

    String getSelectedId();

    void notifyPreferenceSelected( String preference );

    void notifyModelClosed( ItemContainer preferencesModel, String id );

    void notifyInputSubmitted( ItemContainer preferencesModel, String input );

    void notifyModelDetached( ItemContainer preferencesModel, String id );

    void notifyModelRetried( ItemContainer preferencesModel );

    void notifyModelCleared( ItemContainer preferencesModel, String id );

    /**
     * The only event keyed by a BillingAddressHolder instead of an ItemContainer.
     */
    void notifySettingsChanged( BillingAddressHolder settingsViewModel );
}
