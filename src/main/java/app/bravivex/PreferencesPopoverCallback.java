package app.bravivex;

import android.view.View;
import android.view.ViewGroup;

import app.bridge.BillingAddressHolder;

import checkout.ItemContainer;

import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;

/**
 * Popover hooks for preference items. Item events carry the ItemContainer and a message.
 */
public interface PreferencesPopoverCallback
{
    String getTag();

    void fadeOutErrorMessage();

    /**
     * The preferences grid behind the popover shows the order's preferences again.
     */
    void refreshPreferences();

    /**
     * Shows the message and returns the height it takes.
     */
    int showErrorMessage( String errorMessage );

    void dismiss( String popoverTag );

    /**
     * The room the keyboard takes, which a form keeps below itself when its save has failed; the
     * entry's id or text does not change it.
     */
    int getKeyboardPadding( String savedAddress );

    int getKeyboardOffset( String methodId );

    int getPopoverPadding( String rowId );

    /**
     * Opens the named preference's popover, as its cell opens it.
     */
    void showPopover( String name );

    void applySettingsViewModel( BillingAddressHolder settingsViewModel );

    void resetScrollFlag();

    /**
     * Receives the row whose background and checkbox the popover animates.
     */
    void animateRowBackground( ViewGroup row );

    void resetPosition();

    void setTitle( String title );

    void slideInPopover2();

    void slideInPopover();

    void dismissPopover( String popoverTag, Boolean fromCancel );

    /**
     * Closes the popover open under that name, also one opened after this one began to close.
     */
    void dismissPopover( String popoverTag );

    /**
     * The name of the popover open now.
     */
    String getOpenPopover();

    void notifyModelSaved( ItemContainer preferencesModel );

    void notifyModelEdited( ItemContainer preferencesModel, String id );

    void notifyModelDeleted( ItemContainer preferencesModel, String id );

    void notifyCancelled();

    void notifyModelSelected( ItemContainer preferencesModel, String id );

    void notifyInputEntered( String inputString );

    void notifyModelToggled( ItemContainer preferencesModel, String id );

    void notifyDeliveryMethodAdded( ItemContainer deliveryMethodViewModel, String id );

    void notifyModelUpdated( ItemContainer preferencesModel, String id );

    void notifyDeliveryMethodUpdated( ItemContainer deliveryMethodViewModel, String id );

    void notifyDeliveryMethodRemoved( ItemContainer deliveryMethodViewModel, String id );

    void notifyModelRemoved( ItemContainer preferencesModel, String id );

    void notifyModelChanged( ItemContainer preferencesModel, String id );

    void notifyModelConfirmed( ItemContainer preferencesModel, String id );

    void notifyModelReset( ItemContainer preferencesModel );

    void notifyModelValidated( ItemContainer preferencesModel );

    void notifyWebCcSelected( String webCCId );

    void notifyDeliveryMethodSelected( ItemContainer deliveryMethodViewModel );

    String getSelectedId();

    void notifyPreferenceSelected( String preference );

    void notifyModelClosed( ItemContainer preferencesModel, String id );

    void notifyInputSubmitted( ItemContainer preferencesModel, String input );

    void notifyModelDetached( ItemContainer preferencesModel, String id );

    void notifyModelRetried( ItemContainer preferencesModel );

    /**
     * Hands over the main action and cancel buttons together with their parent.
     */
    void layoutActionButtons( RippleStretchButton mainActionButton,
                              RippleButton cancelButton, View parent );

    void notifyModelEvent( ItemContainer preferencesModel, String id );

    void commitNewAddress( ItemContainer addressViewModel );

    /**
     * An address edited in the form: the section holds it as its one selected entry, id is the
     * address it was edited from.
     */
    void commitAddressEdit( ItemContainer addressViewModel, String id );

    void onDeliveryMethodAdded( ItemContainer deliveryMethodViewModel );

    void onPaymentAdded( ItemContainer paymentViewModel );

    void onPaymentUpdated( ItemContainer paymentViewModel, String id );
}
