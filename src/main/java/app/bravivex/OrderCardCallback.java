package app.bravivex;

import app.order2.OrderLineItem2;
import app.order2.BraviVex;
import app.order2.ProductDetails;

/**
 * Hooks an order line card uses to reach its host: line item events, quantity and reference text,
 * lock and edit state.
 */
public interface OrderCardCallback
{
    BraviVex getBraviVex();

    void onLineItemSelected( OrderLineItem2 lineItem );

    void onLineItemChanged( OrderLineItem2 lineItem );

    int getPosition();

    void onQuantityChanged( String qty );

    void onLineItemRemoved( OrderLineItem2 lineItem );

    void onEditableChanged( boolean isEnabled );

    void onLockChanged( boolean isLocked );

    void onLineItemUpdated( OrderLineItem2 lineItem );

    void onCardCancelled( OrderLineCard orderLineCard );

    void onCleared();

    void onLineReferenceChanged( String reference );

    void onLineItemOpened( OrderLineItem2 lineItem );

    void onProductLoaded( ProductDetails details );

    void onDetailsOpened();

    void onLineItemDeleted( OrderLineItem2 lineItem );

    void onRemoveRequested();
}
