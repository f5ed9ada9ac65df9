package app.bravivex;

import app.order2.OrderLineItem2;
import app.order2.ProductDetails;

import kotlin.jvm.functions.Function0;

import checkout.ItemContainer;

import com.drabetia.drabetia_carr_app.Views.DisableVerticalCarouselSwipeToRefresh;
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel;

/**
 * Host for order pad events. Panel methods report the state of an BraviVexPanel. Container methods
 * pair an BraviVexUpdater with the ItemContainer the change belongs to.
 */
public interface BraviVexListener {

    boolean isReady();

    /**
     * Receives the action and its updater together; whether and when the action runs is left to
     * the implementation.
     */
    void showConfirmation(Function0 action, BraviVexUpdater listener);

    void onPanelOpened(BraviVexPanel panel);

    void onPanelClosed(BraviVexPanel panel);

    void onPanelDismissed(BraviVexPanel panel);

    void onPanelHidden(BraviVexPanel panel);

    void onPanelResumed(BraviVexPanel panel);

    void onPanelRefreshed(BraviVexPanel panel);

    void onPanelMessage(BraviVexPanel panel, String message);

    void onPanelScrolled(BraviVexPanel panel);

    void onPanelEditableChanged(BraviVexPanel panel, boolean editable);

    void onProductLoaded(BraviVexPanel panel, ProductDetails details);

    /**
     * Container, field, spec and total events follow one pattern: the updater first, then the
     * container, then an optional message.
     */
    void onContainerAdded(BraviVexUpdater updater, ItemContainer container);

    void onContainerRemoved(BraviVexUpdater updater, ItemContainer container);

    void onContainerSelected(BraviVexUpdater updater, ItemContainer container);

    void onContainerCleared(BraviVexUpdater updater, ItemContainer container);

    void onContainerChanged(BraviVexUpdater updater, ItemContainer container, String message);

    void onContainerClosed(BraviVexUpdater updater, ItemContainer container, String message);

    void onOrderCleared(BraviVexUpdater updater, ItemContainer container);

    void onUpdaterReset(BraviVexUpdater updater);

    void onStatusChanged(BraviVexUpdater updater, String message);

    void onSpecChanged(BraviVexUpdater updater, ItemContainer container, String message);

    void onSpecCleared(BraviVexUpdater updater, ItemContainer container);

    void onFieldChanged(BraviVexUpdater updater, ItemContainer container, String message);

    void onFieldCleared(BraviVexUpdater updater, ItemContainer container);

    void onContainerTagChanged(BraviVexUpdater updater, ItemContainer container, String tag);

    void onFieldError(BraviVexUpdater updater, ItemContainer container, String message);

    void onFieldVisible(BraviVexUpdater updater, ItemContainer container, String message);

    void onFieldReset(BraviVexUpdater updater, ItemContainer container);

    void onFieldSaved(BraviVexUpdater updater, ItemContainer container, String message);

    void onFieldUnfocused(BraviVexUpdater updater, ItemContainer container, String message);

    void onFieldFocused(BraviVexUpdater updater, ItemContainer container, String message);

    void onFieldEdited(BraviVexUpdater updater, ItemContainer container, String message);

    void onTotalChanged(BraviVexUpdater updater, ItemContainer container, String message);

    void onTotalUpdated(BraviVexUpdater updater, ItemContainer container, String message);

    void onContainerUpdated(BraviVexUpdater updater, ItemContainer container, String message);

    void onMessageChanged(BraviVexUpdater updater, String message);

    void onCheckoutChanged(BraviVexUpdater updater, ItemContainer container, String message);

    /**
     * Line item events put the item first and the panel second, the reverse of the panel-first
     * methods above.
     */
    void onItemAdded(OrderLineItem2 lineItem, BraviVexPanel panel);

    void onItemUpdated(OrderLineItem2 lineItem, BraviVexPanel panel);

    void onItemSelected(OrderLineItem2 lineItem, BraviVexPanel panel);

    void onItemRemoved(OrderLineItem2 lineItem, BraviVexPanel panel);

    /**
     * Gives the host the carousel attached to the panel.
     */
    void onCarouselAttached(BraviVexPanel panel, DisableVerticalCarouselSwipeToRefresh carousel);

}
