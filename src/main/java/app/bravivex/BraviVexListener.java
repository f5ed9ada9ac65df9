/*
 * Event sink for an order pad host, made of one readiness query and void callbacks. Most events
 * take one of three argument shapes: a BraviVexPanel alone or with one payload, an updater with an
 * ItemContainer and often a message, or an OrderLineItem2 with a panel. A few updater events, such
 * as loading the order and submitted input, carry no container.
 */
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

    /**
     * This is the only method here that returns a value; every other one is void.
     */
    boolean isReady();

    /**
     * Takes a raw Function0 together with the updater, unlike the Function0<Unit> launcher in the
     * preference listener.
     */
    void showDeliveryEstimates(Function0 action, BraviVexUpdater listener);

    void onPanelOpened(BraviVexPanel panel);

    void onPanelClosed(BraviVexPanel panel);

    void onPanelDismissed(BraviVexPanel panel);

    void onPanelHidden(BraviVexPanel panel);

    void onPanelResumed(BraviVexPanel panel);

    void onPanelRefreshed(BraviVexPanel panel);

    /**
     * One of the few panel events with a payload beyond the panel, here a message string.
     */
    void onPanelMessage(BraviVexPanel panel, String message);

    void onPanelScrolled(BraviVexPanel panel);

    void onPanelEditableChanged(BraviVexPanel panel, boolean editable);

    void onProductLoaded(BraviVexPanel panel, ProductDetails details);

    void onPreferencesSaved(BraviVexUpdater updater, ItemContainer container);

    void onPreferencesReset(BraviVexUpdater updater, ItemContainer container);

    void onPreferenceSaved(BraviVexUpdater updater, ItemContainer container);

    void onPreferenceArchived(BraviVexUpdater updater, ItemContainer container);

    void onPreferenceAdded(BraviVexUpdater updater, ItemContainer container, String message);

    void onPreferenceFlagged(BraviVexUpdater updater, ItemContainer container, String message);

    void onPreferenceReplacedAll(BraviVexUpdater updater, ItemContainer container);

    /**
     * Takes only the updater, with no container or message.
     */
    void loadOrder(BraviVexUpdater updater);

    void onInputSubmitted(BraviVexUpdater updater, String message);

    void onPreferenceValidated(BraviVexUpdater updater, ItemContainer container, String message);

    void onPreferenceRestored(BraviVexUpdater updater, ItemContainer container);

    void onPreferenceCleared(BraviVexUpdater updater, ItemContainer container, String message);

    /**
     * The field events take just the updater and the container, with no message.
     */
    void onFieldCleared(BraviVexUpdater updater, ItemContainer container);

    /**
     * Its third argument is named tag, where the sibling methods call it message.
     */
    void onPreferenceUpdated(BraviVexUpdater updater, ItemContainer container, String tag);

    void onPreferenceUpdatedExternally(BraviVexUpdater updater, ItemContainer container, String message);

    void onPreferenceSynced(BraviVexUpdater updater, ItemContainer container, String message);

    void onFieldReset(BraviVexUpdater updater, ItemContainer container);

    void onPreferenceConfirmed(BraviVexUpdater updater, ItemContainer container, String message);

    void onPreferenceDeleted(BraviVexUpdater updater, ItemContainer container, String message);

    void onPreferenceRemoved(BraviVexUpdater updater, ItemContainer container, String message);

    void onPreferenceReplaced(BraviVexUpdater updater, ItemContainer container, String message);

    void onPreferenceRejected(BraviVexUpdater updater, ItemContainer container, String message);

    void onPreferenceChanged(BraviVexUpdater updater, ItemContainer container, String message);

    void onPreferenceMerged(BraviVexUpdater updater, ItemContainer container, String message);

    /**
     * Like onInputSubmitted, reports a message without a container.
     */
    void onMessageChanged(BraviVexUpdater updater, String message);

    void onPreferenceInput(BraviVexUpdater updater, ItemContainer container, String message);

    /**
     * The item events pass the line item first and the panel second, the reverse of the panel
     * events' order.
     */
    void onItemAdded(OrderLineItem2 lineItem, BraviVexPanel panel);

    void onItemUpdated(OrderLineItem2 lineItem, BraviVexPanel panel);

    void onItemSelected(OrderLineItem2 lineItem, BraviVexPanel panel);

    void onItemRemoved(OrderLineItem2 lineItem, BraviVexPanel panel);

    void onCarouselAttached(BraviVexPanel panel, DisableVerticalCarouselSwipeToRefresh carousel);

}
