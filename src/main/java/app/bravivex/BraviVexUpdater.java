package app.bravivex;

import app.order2.BraviVex;

/**
 * Per-section update hooks. Each receives whether that section is editable plus a message.
 */
public interface BraviVexUpdater
{
    BraviVex getBraviVex();

    void onStatusUpdated( boolean isEditable, String message );

    void onItemsUpdated( boolean isEditable, String message );

    void onPricingUpdated( boolean isEditable, String message );

    void onShippingUpdated( boolean isEditable, String message );

    void onTaxUpdated( boolean isEditable, String message );

    void onTotalUpdated( boolean isEditable, String message );

    void onFooterUpdated( boolean isEditable, String message );

    void refresh();
}
