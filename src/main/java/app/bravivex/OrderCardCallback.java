/*
 * Contract between an order line card and its host. Three methods return values: the order, a
 * position and a column count. Every other method is a void notification, many of them carrying
 * the affected OrderLineItem2.
 */
package app.bravivex;

import app.order2.OrderLineItem2;
import app.order2.BraviVex;
import app.order2.ProductDetails;

public interface OrderCardCallback
{
    BraviVex getBraviVex();

    void onLineItemSelected( OrderLineItem2 lineItem );

    void onOrderLineChanged( OrderLineItem2 lineItem );

    void onOrderLineRefresh( OrderLineItem2 lineItem );

    int getPosition();

    int getColumnCount();

    void onQuantityChanged();

    void onLineRemoved( OrderLineItem2 lineItem );

    void setInteractionEnabled( boolean isEnabled );

    void setAnimating( boolean isAnimating );

    void onLockChanged( boolean isLocked );

    void onLineUpdated( OrderLineItem2 lineItem );

    /**
     * This is the only method that passes the card itself rather than its line item.
     */
    void onCancelRequested( OrderLineCard orderLineCard );

    void onCleared();

    void onLineReferenceChanged( OrderLineItem2 lineItem );

    void onLineItemOpened( OrderLineItem2 lineItem );

    void onProductLoaded( ProductDetails details );

    void onOpenDetails();

    void onDeleteConfirmed( OrderLineItem2 lineItem );

    void onUndoComplete( boolean undone );

    void onRemoveRequested();

    /**
     * Takes only a SKU string, while submitSpecUpdate below takes the full ProductDetails.
     */
    void startSpecUpdate( String sku );

    void submitSpecUpdate( ProductDetails details );

    void onRefreshRequested( OrderLineItem2 lineItem );
}
