/*
 * Callbacks for a preferences view. getBraviVex and getSessionToken supply the order and a token,
 * and showLoading and hideLoading toggle a loading state. Most other methods report a change to an
 * ItemContainer of preferences, usually with the id of the entry concerned.
 */
package app.bravivex;

import app.order2.BraviVex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import checkout.ItemContainer;

public interface BraviVexPreferenceListener
{
    BraviVex getBraviVex();

    /**
     * Receives the purchase order as a raw string, not as a parsed model.
     */
    void onPurchaseOrderReceived( String purchaseOrderString );

    String getSessionToken();

    void onPreferencesLoaded( ItemContainer preferencesModel );

    void onPreferencesSaved( ItemContainer preferencesModel );

    void getDebounceMs();

    void onInputSubmitted( String inputString );

    void onPreferenceAdded( ItemContainer preferencesModel, String id );

    void onPreferenceFlagged( ItemContainer preferencesModel, String id );

    void onPreferencesReset( ItemContainer preferencesModel );

    void onPreferenceValidated( ItemContainer preferencesModel, String id );

    /**
     * Receives the launcher itself rather than its result, so the estimates open only when the
     * implementation invokes it.
     */
    void showDeliveryEstimates( Function0<Unit> deliveryEstimatesPopUpLauncher );

    void showLoading();

    void onPreferenceCleared( ItemContainer preferencesModel, String id );

    void hideLoading();

    void onPreferenceUpdated( ItemContainer preferencesModel, String id );

    void onPreferenceUpdatedExternally( ItemContainer preferencesModel, String id );

    void onPreferenceSynced( ItemContainer preferencesModel, String id );

    void onPreferenceConfirmed( ItemContainer preferencesModel, String id );

    void onPreferencesEmpty( ItemContainer preferencesModel );

    void onPreferenceDeleted( ItemContainer preferencesModel, String id );

    void onPreferenceIgnored( ItemContainer preferencesModel );

    void onPreferenceSaved( ItemContainer preferencesModel );

    void onPreferenceRemoved( ItemContainer preferencesModel, String id );

    void onPreferenceReplaced( ItemContainer preferencesModel, String id );

    void onPreferenceArchived( ItemContainer preferencesModel );

    void onPreferenceRestored( ItemContainer preferencesModel );

    void onPreferenceRejected( ItemContainer preferencesModel, String id );

    void onPreferenceChanged( ItemContainer preferencesModel, String id );

    void onPreferenceMerged( ItemContainer preferencesModel, String id );

    void onPreferenceInput( ItemContainer preferencesModel, String id );
}
