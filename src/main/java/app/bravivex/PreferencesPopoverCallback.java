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
    /**
     * Maps a field tag to its position.
     */
    int getFieldIndex( String tag );

    void onPopoverHidden();

    void onItemPopoverMessage( String message );

    void onBillingAddressPopover( BillingAddressHolder addressHolder );

    void onPopoverCleared();

    void onItemPopoverHidden( ItemContainer payer,
                              String message );

    void onItemPopoverTitle( String message );

    void onItemPopoverDismissed( ItemContainer payer );

    void onItemPopoverUnlocked( ItemContainer payer,
                                String message );

    /**
     * getItemPopoverTitle/setItemPopoverTitle and getTitleText/setTitleText are separate pairs;
     * changing one pair does not go through the other.
     */
    String getItemPopoverTitle();

    void onItemPopoverRenamed( ItemContainer payer,
                               String message );

    String getTitleText();

    void onItemPopoverChecked( ItemContainer payer, String message );

    void onItemPopoverNoteChanged( ItemContainer payer,
                                   String message );

    void onItemPopoverFocused( ItemContainer payer,
                               String message );

    void setItemPopoverTitle( String title );

    void onItemPopoverClosed( ItemContainer payer );

    void onItemPopoverSaved( ItemContainer payer,
                             String message );

    void onItemPopoverShown( ItemContainer payer,
                             String message );

    void onItemPopoverUpdated( ItemContainer payer,
                               String message );

    void onItemPopoverNoteCleared( ItemContainer payer,
                                   String message );

    void onItemPopoverOpened( ItemContainer payer );

    void onItemPopoverMoved( ItemContainer payer,
                             String message );

    void setTitleText( String title );

    void onItemPopoverBlurred( ItemContainer payer,
                               String message );

    void onItemPopoverRemoved( ItemContainer payer,
                               String message );

    void onItemPopoverCollapsed( ItemContainer payer );

    void onPopoverShown();

    void onPopoverReset();

    /**
     * Hands over the apply and cancel buttons together with the title border.
     */
    void onPopoverButtonsBound( RippleStretchButton applyPreferenceButton,
                                RippleButton cancelButton, View titleBorder );

    void onPopoverRequested( String message );

    void onItemPopoverLocked( ItemContainer payer,
                              String message );

    void onItemPopoverExpanded( ItemContainer payer,
                                String message );

    void onPopoverDismissed();

    void onItemPopoverRestored( ItemContainer payer );

    /**
     * Receives the option layout the popover fills.
     */
    void onPopoverAttached( ViewGroup optionLayout );
}
