package app.bravivex;

import app.bridge.BillingAddressHolder;

import checkout.ItemContainer;

/**
 * Callbacks for preference items. Most pass the affected ItemContainer and a related string.
 */
public interface PreferencesCallback
{
    void onTitleChanged( String title );

    void onItemChecked( ItemContainer payer,
                        String refreshLayout );

    void onItemSaved( ItemContainer payer, String containerTag );

    void onItemBlurred( ItemContainer payer, String title );

    void onItemExpanded( ItemContainer payer, String objectTag );

    void onItemUpdated( ItemContainer payer, String objectTag );

    void onItemDismissed( ItemContainer payer );

    /**
     * Together with setTitle and onTitleChanged, this exposes the title as text.
     */
    String getTitle();

    void onItemCleared( ItemContainer payer );

    void onItemAdded( ItemContainer payer );

    void onMessageShown( String message );

    void onItemCollapsed( ItemContainer payer );

    void onItemRestored( ItemContainer payer );

    void onItemRenamed( ItemContainer payer, String objectTag );

    void onItemUnlocked( ItemContainer payer, String objectTag );

    void onItemNoteChanged( ItemContainer payer, String additionalInfo );

    void onItemLocked( ItemContainer payer, String objectTag );

    void setTitle( String title );

    void onItemMoved( ItemContainer payer, String objectTag );

    void onItemNoteCleared( ItemContainer payer, String additionalInfo );

    void onItemRemoved( ItemContainer payer, String objectTag );

    void onCallbackReset();

    void onItemShown( ItemContainer payer, String refreshLayout );

    void onItemHidden( ItemContainer payer, String objectTag );

    /**
     * The only event keyed by a BillingAddressHolder instead of an ItemContainer.
     */
    void onBillingAddressChanged( BillingAddressHolder handler );

    void onItemFocused( ItemContainer payer, String title );
}
