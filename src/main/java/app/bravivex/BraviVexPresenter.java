package app.bravivex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import app.network.ServerRequests;
import app.order2.BraviVex;
import app.order2.BraviVexData;
import app.order2.OrderData;
import app.order2.OrderLineItem2;
import app.order2.OrderStatus;
import app.order2.ProductDetails;

import checkout.ItemContainer;
import checkout.PaymentValue;
import checkout.PreferencesData;
import checkout.PreferencesState;

import com.drabetia.drabetia_carr_app.Views.DisableVerticalCarouselSwipeToRefresh;
import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel;
import com.drabetia.drabetia_carr_app.architecture.Toolset.ShareController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Holds the current order of the order pad and issues its requests. Each request is sent through
 * ServerRequests with the reply handler that fits it; the handlers store the returned order here,
 * call refreshBraviVex and report to the panel or updater that asked.
 */
public class BraviVexPresenter implements BraviVexListener {
    private OrderData braviVexData;
    private final BraviVex braviVex = new BraviVex();
    private boolean updateInProgress;
    private String errorMessage = "Unable to update order at this time.";
    private String cartId = "";
    private String sessionToken = "";
    private Double orderTotal;
    private OrderStatus orderSummary;
    private boolean dirty;
    private final ShareController helper = new ShareController();
    private Context context;

    public BraviVexPresenter(OrderData order) {
        setBraviVexData(order);
    }

    /**
     * The new current order of the pair is the one the pad shows.
     */
    public BraviVexPresenter(BraviVexData data) {
        setBraviVexData(data);
    }

    // ── State ───────────────────────────────────────────────────────────────

    public final OrderData getBraviVexData() {
        return braviVexData;
    }

    /**
     * Stores the order and takes its id and timestamp as the cart id and session token that later
     * requests send.
     */
    public final void setBraviVexData(OrderData order) {
        braviVexData = order;
        if (order != null) {
            cartId = order.getOrderId();
            sessionToken = order.getLastUpdateTimestamp();
        }
    }

    public final void setBraviVexData(BraviVexData data) {
        if (data != null && data.getNewOrder() != null) {
            setBraviVexData(data.getNewOrder());
        }
    }

    public static void setBraviVexData(BraviVexPresenter presenter, OrderData order) {
        presenter.setBraviVexData(order);
    }

    public static OrderData getBraviVexData(BraviVexPresenter presenter) {
        return presenter.braviVexData;
    }

    public static PreferencesData getBraviVexModel(BraviVexPresenter presenter) {
        return presenter.braviVexData != null ? presenter.braviVexData.getPreferences() : null;
    }

    public final BraviVex getBraviVex() {
        return braviVex;
    }

    public final boolean getUpdateInProgress() {
        return updateInProgress;
    }

    public final void setUpdateInProgress(boolean inProgress) {
        updateInProgress = inProgress;
    }

    public static void setUpdateInProgress(BraviVexPresenter presenter, boolean inProgress) {
        presenter.updateInProgress = inProgress;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public static String getErrorMessage(BraviVexPresenter presenter) {
        return presenter.errorMessage;
    }

    public final String getCartId() {
        return cartId;
    }

    public final String getSessionToken() {
        return sessionToken;
    }

    public final void setSessionToken(String token) {
        sessionToken = token;
    }

    public final Double getOrderTotal() {
        return orderTotal;
    }

    public final void setOrderTotal(Double total) {
        orderTotal = total;
    }

    public final OrderStatus getOrderSummary() {
        return orderSummary;
    }

    public final void setOrderSummary(OrderStatus summary) {
        orderSummary = summary;
    }

    public final void setDirty(boolean isDirty) {
        dirty = isDirty;
    }

    public final ShareController getHelper() {
        return helper;
    }

    public final Context getContext() {
        return context != null ? context : MainActivity.getContext();
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * True when the order has passed validation: no line of it carries a line error (the saved
     * order tile then places it).
     */
    public final boolean hasValidationWarnings() {
        if (braviVexData == null) {
            return false;
        }
        for (Object line : braviVexData.getLines()) {
            if (((app.order2.LineItem) line).getHasLineError()) {
                return false;
            }
        }
        return true;
    }

    // ── After a reply ───────────────────────────────────────────────────────

    /**
     * Binds the stored order into the pad's view model.
     */
    public final void refreshBraviVex() {
        if (braviVexData != null) {
            braviVex.bindOrderData(braviVexData, false);
        }
    }

    public final void bindPanel(BraviVexPanel panel) {
        panel.refreshBraviVex(false);
    }

    public final void bindPanel(BraviVexUpdater updater) {
        updater.getBraviVex().bindOrderData(braviVexData, false);
    }

    /**
     * The screen orientation, locked while a request is out, is released unless a popover or
     * overlay is still showing.
     */
    private void releaseOrientation() {
        Activity activity = MainActivity.getCurrentActivity();
        if (activity != null && activity.findViewById(R.id.popover_view) == null
                && activity.findViewById(R.id.transparentOverlay) == null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    private void lockOrientation() {
        Activity activity = MainActivity.getCurrentActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    public final void cancelIfNoOverlay(BraviVexUpdater updater) {
        releaseOrientation();
    }

    public final void cancelIfNoOverlay(BraviVexPanel panel) {
        releaseOrientation();
    }

    public static void cancelIfNoOverlay(BraviVexPresenter presenter, BraviVexUpdater updater) {
        presenter.cancelIfNoOverlay(updater);
    }

    public static void cancelIfNoOverlay(BraviVexPresenter presenter, BraviVexPanel panel) {
        presenter.cancelIfNoOverlay(panel);
    }

    public final void cancelPanelIfNoOverlay(BraviVexPanel panel) {
        releaseOrientation();
    }

    /**
     * Releases the orientation and redraws the panel with the stored order.
     */
    public final void commitWithOverlayCheck(BraviVexPanel panel) {
        releaseOrientation();
        panel.refreshBraviVex(false);
    }

    public static void commitWithOverlayCheck(BraviVexPresenter presenter, BraviVexPanel panel) {
        presenter.commitWithOverlayCheck(panel);
    }

    /**
     * After a failed request: the pending local edits are dropped and the view shows the stored
     * order again.
     */
    public final void syncChanges(BraviVexUpdater updater) {
        updateInProgress = false;
        releaseOrientation();
        refreshBraviVex();
        bindPanel(updater);
        updater.refresh();
    }

    public final void syncChanges(BraviVexPanel panel) {
        updateInProgress = false;
        releaseOrientation();
        refreshBraviVex();
        panel.refreshBraviVex(true);
    }

    public final void syncPanelChanges(BraviVexPanel panel) {
        updateInProgress = false;
        releaseOrientation();
        refreshBraviVex();
        panel.onPanelUpdated();
    }

    /**
     * Puts the estimated tax reply into the view model's totals.
     */
    public final void applyModelSummary(BraviVexPanel panel) {
        panel.getBraviVex().updateEstimatedTax(orderSummary);
    }

    // ── Order pad requests ──────────────────────────────────────────────────

    /**
     * Loads the current order into the panel; without a panel the order is loaded and shared.
     */
    public final void startOrder(BraviVexPanel panel) {
        updateInProgress = true;
        if (panel != null) {
            ServerRequests.fetchCurrentOrder(new BraviVexLoadHandler(this, panel));
        } else {
            ServerRequests.shareOrder(cartId, new ShareOrderHandler(this, null, new View(getContext())));
        }
    }

    public final void refresh(BraviVexPanel panel) {
        updateInProgress = true;
        ServerRequests.fetchCurrentOrder(new BraviVexRefreshHandler2(this, panel));
    }

    /**
     * Pull to refresh: the overlay blocks the pad until the reply removes it.
     */
    public final void refresh(BraviVexPanel panel, DisableVerticalCarouselSwipeToRefresh swipeRefresh, View overlay) {
        updateInProgress = true;
        ServerRequests.refreshCurrentOrder(new BraviVexRefreshHandler(this, panel, swipeRefresh, overlay));
    }

    /**
     * A line's quantity, reference or tax flag changed. An open panel redraws with the reply; a
     * closed one only keeps the new timestamp.
     */
    public final void updateOrderLine(BraviVexPanel panel, OrderLineItem2 line) {
        updateInProgress = true;
        ServerRequests.updateOrderLine(cartId, line.getQuantity(), line.getDescription(), line.getUnitPrice(), line.getUnit(),
                new BraviVexConditionalHandler(panel, this));
    }

    public final void deleteOrderLine(BraviVexPanel panel, OrderLineItem2 line) {
        updateInProgress = true;
        ServerRequests.deleteOrderLine(cartId, line.getQuantity(), new BraviVexPublishPanelHandler(this, panel));
    }

    /**
     * The line sequences joined in their new order, e.g. "2,5,1".
     */
    public final void updateOrderLines(BraviVexPanel panel, String lineSequences) {
        updateInProgress = true;
        ServerRequests.resequenceOrderLines(cartId, lineSequences, new BraviVexSyncPanelHandler(this, panel));
    }

    public final void updateOrderLineSpecs(BraviVexPanel panel, OrderLineItem2 line, ProductDetails specs) {
        updateInProgress = true;
        ServerRequests.updateOrderLineSpecs(cartId, line.getQuantity(), specs.getTitle(), specs.getSubtitle(),
                new BraviVexApplyPanelHandler(this, panel));
    }

    public final void updatePurchaseOrder(BraviVexPanel panel, String purchaseOrder) {
        updateInProgress = true;
        ServerRequests.changeOrderPreference(cartId, "purchaseOrder", purchaseOrder, new BraviVexPanelHandler(this, panel));
    }

    /**
     * A preference chosen in the pad's preferences grid (delivery address, method, payment ...).
     */
    public final void updatePreference(BraviVexPanel panel, String preference, String value) {
        updateInProgress = true;
        // a deletion's reply only redraws the pad: the popover has already taken the row away
        ServerRequests.changeOrderPreference(cartId, preference, value, preference.startsWith("delete")
                ? new BraviVexPanelUpdateHandler2(this, panel) : new BraviVexDeliveryHandler(this, panel));
    }

    public final void showLineReferences(BraviVexPanel panel, boolean show) {
        updateInProgress = true;
        ServerRequests.changeOrderPreference(cartId, "showLineReferences", String.valueOf(show), new BraviVexPanelUpdateHandler2(this, panel));
    }

    public final void fetchEstimatedTax(BraviVexPanel panel) {
        dirty = true;
        ServerRequests.fetchEstimatedTax(cartId, new EstimatedTaxHandler(this, panel));
    }

    public final void placeOrder(BraviVexPanel panel) {
        updateInProgress = true;
        ServerRequests.placeOrder(cartId, sessionToken, orderTotal != null ? orderTotal.toString() : "",
                braviVexData.getShippingToken(), new BraviVexFooterHandler(this, panel));
    }

    /**
     * The reply's saved order fills the intent's extras; the intent is then broadcast.
     */
    public final void saveOrder(BraviVexPanel panel) {
        updateInProgress = true;
        ServerRequests.saveOrder(cartId, new CurrentOrderPairHandler(this, panel, new Intent("orderSavedAction")));
    }

    public final void shareOrder(BraviVexPanel panel, View overlay) {
        updateInProgress = true;
        ServerRequests.shareOrder(cartId, new ShareOrderHandler(this, panel, overlay));
    }

    // ── Requests from a preferences view (BraviVexUpdater) ───────────────────

    public final void loadOrder(BraviVexUpdater updater) {
        updateInProgress = true;
        ServerRequests.fetchCurrentOrder(new OrientationResetHandler(this, updater));
    }

    public final void reloadOrder(BraviVexUpdater updater) {
        updateInProgress = true;
        ServerRequests.fetchCurrentOrder(new BraviVexReloadHandler(this, updater));
    }

    public final void refreshOrder(BraviVexUpdater updater) {
        updateInProgress = true;
        ServerRequests.refreshCurrentOrder(new BraviVexLoadHandler2(this, updater));
    }

    /**
     * The overlay is removed and then action runs once the reply has been applied.
     */
    public final void loadOrder(BraviVexUpdater updater, View overlay, Function0<Unit> action) {
        updateInProgress = true;
        ServerRequests.fetchCurrentOrder(new BraviVexOverlayRemovalHandler(overlay, this, updater, action));
    }

    public final void updatePurchaseOrder(BraviVexUpdater updater, String purchaseOrder) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.changeOrderPreference(cartId, "purchaseOrder", purchaseOrder, new BraviVexHeaderHandler(this, updater));
    }

    public final void updateAdditionalInstructions(BraviVexUpdater updater, String instructions) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.changeOrderPreference(cartId, "additionalInstructions", instructions, new BraviVexBannerHandler(this, updater));
    }

    public final void showLineReferences(BraviVexUpdater updater, boolean show) {
        updateInProgress = true;
        ServerRequests.changeOrderPreference(cartId, "showLineReferences", String.valueOf(show), new BraviVexPanelUpdateHandler(this, updater));
    }

    public final void saveOrder(BraviVexUpdater updater) {
        updateInProgress = true;
        ServerRequests.saveOrder(cartId, new BraviVexSaveFinishHandler(this, updater));
    }

    public final void refreshShipping(BraviVexUpdater updater) {
        updateInProgress = true;
        ServerRequests.refreshCurrentOrder(new BraviVexSaveHandler2(this, updater));
    }

    public final void updateDeliveryAddress(BraviVexUpdater updater, String addressId) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.changeOrderPreference(cartId, "deliveryAddress", addressId, new BraviVexStatusHandler(this, updater));
    }

    public final void updateDeliveryMethod(BraviVexUpdater updater, String deliveryMethod) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.changeOrderPreference(cartId, "deliveryMethod", deliveryMethod, new BraviVexUpdateHandler(this, updater));
    }

    public final void updateBillingAddress(BraviVexUpdater updater, String addressId) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.changeOrderPreference(cartId, "billingAddress", addressId, new BraviVexDataHandler(this, updater));
    }

    public final void updateBillingAttention(BraviVexUpdater updater, String attention) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.updateOrderPreference(cartId, "billingAttention", attention, new BraviVexApplyHandler(this, updater));
    }

    public final void updateShippingAttention(BraviVexUpdater updater, String attention) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.updateOrderPreference(cartId, "shippingAttention", attention, new BraviVexCommitHandler(this, updater));
    }

    public final void updateConfirmationEmail(BraviVexUpdater updater, String email) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.updateOrderPreference(cartId, "confirmationEmail", email, new BraviVexPublishHandler(this, updater));
    }

    public final void updateReceiptEmail(BraviVexUpdater updater, String email) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.updateOrderPreference(cartId, "receiptEmail", email, new BraviVexStoreHandler(this, updater));
    }

    public final void updateNotificationPhone(BraviVexUpdater updater, String phone) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.updateOrderPreference(cartId, "notificationPhone", phone, new BraviVexSyncHandler(this, updater));
    }

    public final void deleteDeliveryAddress(BraviVexUpdater updater, String addressId) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.updateOrderPreference(cartId, "deleteDeliveryAddress", addressId, new BraviVexUpdateHandler2(this, updater));
    }

    public final void deleteBillingAttention(BraviVexUpdater updater, String attention) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.updateOrderPreference(cartId, "deleteBillingAttention", attention, new BraviVexRefreshHandler3(this, updater));
    }

    public final void deleteConfirmationEmail(BraviVexUpdater updater, String email) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.updateOrderPreference(cartId, "deleteConfirmationEmail", email, new BraviVexHandler(this, updater));
    }

    public final void updateOrderLine(BraviVexUpdater updater, OrderLineItem2 line) {
        updateInProgress = true;
        ServerRequests.updateOrderLine(cartId, line.getQuantity(), line.getDescription(), line.getUnitPrice(), line.getUnit(),
                new BraviVexStorePanelHandler(this, updater));
    }

    public final void deleteOrderLine(BraviVexUpdater updater, OrderLineItem2 line) {
        updateInProgress = true;
        ServerRequests.deleteOrderLine(cartId, line.getQuantity(), new BraviVexBusyHandler(this, updater));
    }

    public final void deleteCreditCard(BraviVexUpdater updater, PaymentValue payment) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.updateOrderPreference(cartId, "deletePayment", payment.getId(), new BraviVexLoadingHandler(this, updater));
    }

    public final void updateCreditCard(BraviVexUpdater updater, PaymentValue payment) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.updateOrderPreference(cartId, "updatePayment", payment.getId(), new BraviVexPendingHandler(this, updater));
    }

    public final void selectCreditCard(BraviVexUpdater updater, PaymentValue payment) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.updateOrderPreference(cartId, "payment", payment.getId(), new BraviVexRequestingHandler(this, updater));
    }

    public final void selectOpenAccount(BraviVexUpdater updater) {
        updateInProgress = true;
        lockOrientation();
        ServerRequests.updateOrderPreference(cartId, "payment", "", new BraviVexWorkingHandler(this, updater));
    }

    public final void updateDeliveryNotification(BraviVexUpdater updater, String option, boolean enabled) {
        updateInProgress = true;
        ServerRequests.updateOrderPreference(cartId, option, String.valueOf(enabled), new BraviVexSaveHandler(this, updater));
    }

    public final void updateOrderNotification(BraviVexUpdater updater, String option, boolean enabled) {
        updateInProgress = true;
        ServerRequests.updateOrderPreference(cartId, option, String.valueOf(enabled), new BraviVexSaveErrorHandler(this, updater));
    }

    /**
     * A new card is first added to the account; its reply's id is then put on the order by
     * addPayment.
     */
    public final void addCreditCard(BraviVexUpdater updater, PaymentValue payment) {
        updateInProgress = true;
        lockOrientation();
        Ref.ObjectRef<PaymentValue> checkout = new Ref.ObjectRef<>();
        checkout.element = payment;
        ServerRequests.addCreditCard(braviVexData.getContactId(), payment, new CCAdderHandler(checkout, this, updater));
    }

    public static void addPayment(BraviVexPresenter presenter, BraviVexUpdater updater, PaymentValue payment) {
        ServerRequests.updateOrderPreference(presenter.cartId, "payment", payment.getId(), new AddCardHandler(presenter, updater, payment));
    }

    /**
     * The added card is the one selected in the rebuilt payment section; the updater is redrawn.
     */
    public final void resetNewPaymentValue(BraviVexUpdater updater, ItemContainer section, PaymentValue payment) {
        updateInProgress = false;
        if (section != null) {
            for (Object item : section.getItems()) {
                if (item instanceof PaymentValue) {
                    ((PaymentValue) item).setSelected(payment.getId() != null && payment.getId().equals(((PaymentValue) item).getId()));
                }
            }
        }
        updater.refresh();
    }

    // ── BraviVexListener: a preferences view's events become order requests ──

    /**
     * Sends the value chosen in one preference section through that section's request; a
     * deletion removes it instead.
     */
    private void sendPreference(BraviVexUpdater updater, ItemContainer section, String value, boolean delete) {
        PreferencesState sections = updater.getBraviVex().getSections();
        if ((Object) section.getClass() == sections.getDeliveryAddressState().getClass()) {
            if (delete) {
                deleteDeliveryAddress(updater, value);
            } else {
                updateDeliveryAddress(updater, value);
            }
        } else if ((Object) section.getClass() == sections.getBillingAddressState().getClass()) {
            updateBillingAddress(updater, value);
        } else if ((Object) section.getClass() == sections.getDeliveryMethodState().getClass()) {
            updateDeliveryMethod(updater, value);
        } else if ((Object) section.getClass() == sections.getBillingAttentionState().getClass()) {
            if (delete) {
                deleteBillingAttention(updater, value);
            } else {
                updateBillingAttention(updater, value);
            }
        } else if ((Object) section.getClass() == sections.getShippingAttentionState().getClass()) {
            updateShippingAttention(updater, value);
        } else if ((Object) section.getClass() == sections.getConfirmationState().getClass()) {
            if (delete) {
                deleteConfirmationEmail(updater, value);
            } else {
                updateConfirmationEmail(updater, value);
            }
        } else if ((Object) section.getClass() == sections.getReceiptState().getClass()) {
            updateReceiptEmail(updater, value);
        } else if ((Object) section.getClass() == sections.getPaymentState().getClass()) {
            sendPayment(updater, section, value, delete);
        } else {
            updateNotificationPhone(updater, value);
        }
    }

    /**
     * An empty id is open account; a card not yet on the account is added first.
     */
    private void sendPayment(BraviVexUpdater updater, ItemContainer section, String id, boolean delete) {
        if (id == null || id.isEmpty()) {
            selectOpenAccount(updater);
            return;
        }
        for (Object item : section.getItems()) {
            if (item instanceof PaymentValue && id.equals(((PaymentValue) item).getId())) {
                PaymentValue payment = (PaymentValue) item;
                if (delete) {
                    deleteCreditCard(updater, payment);
                } else if (payment.getWebCcId() == null) {
                    addCreditCard(updater, payment);
                } else if (Boolean.TRUE.equals(payment.getCanEdit())) {
                    updateCreditCard(updater, payment);
                } else {
                    selectCreditCard(updater, payment);
                }
                return;
            }
        }
    }

    @Override
    public boolean isReady() {
        return !updateInProgress;
    }

    /**
     * The current order is loaded first; the estimates popover opens once it has arrived.
     */
    @Override
    public void showDeliveryEstimates(Function0 action, BraviVexUpdater listener) {
        loadOrder(listener, new View(getContext()), (Function0<Unit>) action);
    }

    @Override
    public void onPanelOpened(BraviVexPanel panel) {
        startOrder(panel);
    }

    @Override
    public void onPanelClosed(BraviVexPanel panel) {
        setUpdateInProgress(false);
    }

    @Override
    public void onPanelDismissed(BraviVexPanel panel) {
        setUpdateInProgress(false);
    }

    @Override
    public void onPanelHidden(BraviVexPanel panel) {
        setUpdateInProgress(false);
    }

    @Override
    public void onPanelResumed(BraviVexPanel panel) {
        refresh(panel);
    }

    @Override
    public void onPanelRefreshed(BraviVexPanel panel) {
        refresh(panel);
    }

    @Override
    public void onPanelMessage(BraviVexPanel panel, String message) {
        errorMessage = message;
    }

    @Override
    public void onPanelScrolled(BraviVexPanel panel) {
        panel.sendDefaultScrollIdle();
    }

    @Override
    public void onPanelEditableChanged(BraviVexPanel panel, boolean editable) {
        panel.setInteractionEnabled(editable);
    }

    @Override
    public void onProductLoaded(BraviVexPanel panel, ProductDetails details) {
        panel.submitSpecUpdate(details);
    }

    @Override
    public void onPreferencesSaved(BraviVexUpdater updater, ItemContainer container) {
        reloadOrder(updater);
    }

    @Override
    public void onPreferencesReset(BraviVexUpdater updater, ItemContainer container) {
        refreshOrder(updater);
    }

    @Override
    public void onPreferenceSaved(BraviVexUpdater updater, ItemContainer container) {
        refreshShipping(updater);
    }

    @Override
    public void onPreferenceArchived(BraviVexUpdater updater, ItemContainer container) {
        saveOrder(updater);
    }

    @Override
    public void onPreferenceAdded(BraviVexUpdater updater, ItemContainer container, String message) {
        sendPreference(updater, container, message, false);
    }

    @Override
    public void onPreferenceFlagged(BraviVexUpdater updater, ItemContainer container, String message) {
        sendPreference(updater, container, message, false);
    }

    @Override
    public void onPreferenceReplacedAll(BraviVexUpdater updater, ItemContainer container) {
        reloadOrder(updater);
    }

    @Override
    public void onInputSubmitted(BraviVexUpdater updater, String message) {
        updateAdditionalInstructions(updater, message);
    }

    @Override
    public void onPreferenceValidated(BraviVexUpdater updater, ItemContainer container, String message) {
        sendPreference(updater, container, message, false);
    }

    @Override
    public void onPreferenceRestored(BraviVexUpdater updater, ItemContainer container) {
        refreshOrder(updater);
    }

    @Override
    public void onPreferenceCleared(BraviVexUpdater updater, ItemContainer container, String message) {
        sendPreference(updater, container, message, true);
    }

    @Override
    public void onFieldCleared(BraviVexUpdater updater, ItemContainer container) {
        sendPreference(updater, container, "", false);
    }

    @Override
    public void onPreferenceUpdated(BraviVexUpdater updater, ItemContainer container, String tag) {
        sendPreference(updater, container, tag, false);
    }

    @Override
    public void onPreferenceUpdatedExternally(BraviVexUpdater updater, ItemContainer container, String message) {
        sendPreference(updater, container, message, false);
    }

    @Override
    public void onPreferenceSynced(BraviVexUpdater updater, ItemContainer container, String message) {
        sendPreference(updater, container, message, false);
    }

    @Override
    public void onFieldReset(BraviVexUpdater updater, ItemContainer container) {
        refreshOrder(updater);
    }

    @Override
    public void onPreferenceConfirmed(BraviVexUpdater updater, ItemContainer container, String message) {
        sendPreference(updater, container, message, false);
    }

    @Override
    public void onPreferenceDeleted(BraviVexUpdater updater, ItemContainer container, String message) {
        sendPreference(updater, container, message, true);
    }

    @Override
    public void onPreferenceRemoved(BraviVexUpdater updater, ItemContainer container, String message) {
        sendPreference(updater, container, message, true);
    }

    @Override
    public void onPreferenceReplaced(BraviVexUpdater updater, ItemContainer container, String message) {
        sendPreference(updater, container, message, false);
    }

    @Override
    public void onPreferenceRejected(BraviVexUpdater updater, ItemContainer container, String message) {
        sendPreference(updater, container, message, true);
    }

    @Override
    public void onPreferenceChanged(BraviVexUpdater updater, ItemContainer container, String message) {
        sendPreference(updater, container, message, false);
    }

    @Override
    public void onPreferenceMerged(BraviVexUpdater updater, ItemContainer container, String message) {
        sendPreference(updater, container, message, false);
    }

    @Override
    public void onMessageChanged(BraviVexUpdater updater, String message) {
        errorMessage = message;
    }

    @Override
    public void onPreferenceInput(BraviVexUpdater updater, ItemContainer container, String message) {
        sendPreference(updater, container, message, false);
    }

    @Override
    public void onItemAdded(OrderLineItem2 lineItem, BraviVexPanel panel) {
        updateOrderLine(panel, lineItem);
    }

    @Override
    public void onItemUpdated(OrderLineItem2 lineItem, BraviVexPanel panel) {
        updateOrderLine(panel, lineItem);
    }

    @Override
    public void onItemSelected(OrderLineItem2 lineItem, BraviVexPanel panel) {
        panel.onLineItemSelected(lineItem);
    }

    @Override
    public void onItemRemoved(OrderLineItem2 lineItem, BraviVexPanel panel) {
        deleteOrderLine(panel, lineItem);
    }

    @Override
    public void onCarouselAttached(BraviVexPanel panel, DisableVerticalCarouselSwipeToRefresh carousel) {
        carousel.setOnRefreshListener(() -> refresh(panel, carousel, new View(getContext())));
    }
}
