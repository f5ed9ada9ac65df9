package app.bravivex;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvents;
import app.bridge.BillingAddressHolder;
import app.checkout.AdditionalInstructionsController;
import app.checkout.PreferencesPopover;
import app.notifications2.DeliveryOption;
import app.notifications2.PushNotifications;

import checkout.BillingAddressValue;
import checkout.BillingAttentionModel;
import checkout.ConfirmationModel;
import checkout.DeliveryAddressValue;
import checkout.DeliveryMethodEntry;
import checkout.DeliveryNotificationEntry;
import checkout.ItemContainer;
import checkout.PaymentValue;
import checkout.PreferencesState;
import checkout.ReceiptModel;
import checkout.Selectable;
import checkout.ShippingAttentionValue;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.Arrays;
import java.util.List;

import kotlin.concurrent.ThreadsKt;

/**
 * The order pad's preferences grid: one cell per preference section (delivery address, delivery
 * method, billing address, payment, notifications, attention lines, tax, instructions). A tapped
 * cell opens its preferences popover; taps are ignored while an earlier one is still animating.
 */
public class BraviVexPreferencesController implements PreferencesCallback {
    private final GridLayout grid;
    private BraviVexPreferencesCallback callback;
    private PreferencesState preferencesViewModel = new PreferencesState();
    private PreferencesPopover popover;
    private boolean tapInProgress;
    private boolean deliveryTransitioning;
    private final long longAnimationDuration = 500L;
    private final int cellHeight = 300;
    private final long settleDelay = 300L;
    private final boolean isSettingsCell = false;
    private final String analyticsSource = "order pad";
    private String selectedId = "";

    public BraviVexPreferencesController(GridLayout grid) {
        this.grid = grid;
    }

    // ── Accessors used by the tasks ─────────────────────────────────────────

    public static void setTapInProgress(BraviVexPreferencesController controller, boolean inProgress) {
        controller.tapInProgress = inProgress;
    }

    public static long getLongAnimationDurationOf(BraviVexPreferencesController controller) {
        return controller.longAnimationDuration;
    }

    public static BraviVexPreferencesCallback getCallbackOf(BraviVexPreferencesController controller) {
        return controller.callback;
    }

    public static void setDeliveryTransitioning(BraviVexPreferencesController controller, boolean transitioning) {
        controller.deliveryTransitioning = transitioning;
    }

    public static int getCellHeightOf(BraviVexPreferencesController controller) {
        return controller.cellHeight;
    }

    public static long getSettleDelayOf(BraviVexPreferencesController controller) {
        return controller.settleDelay;
    }

    /**
     * Adds the enabled notification labels, or "None" when the layout holds only its title.
     */
    public static void addLabels(BraviVexPreferencesController controller, ViewGroup layout) {
        if (PushNotifications.INSTANCE.isNotificationEnabled(DeliveryOption.placeOrderForNextDayDelivery)) {
            TextView label = (TextView) MainActivity.getActivity().getLayoutInflater().inflate(R.layout.mobile_push_notif_label_text_view, null);
            label.setText("Order Reminder");
            layout.addView(label);
        }
        if (layout.getChildCount() == 1) {
            TextView label = (TextView) MainActivity.getActivity().getLayoutInflater().inflate(R.layout.mobile_push_notif_label_text_view, null);
            label.setText("None");
            layout.addView(label);
        }
    }

    public final long getLongAnimationDuration() {
        return longAnimationDuration;
    }

    public final boolean getTapInProgress() {
        return tapInProgress;
    }

    public final void setTapInProgress(boolean inProgress) {
        tapInProgress = inProgress;
    }

    public final BraviVexPreferencesCallback getCallback() {
        return callback;
    }

    public final void setPreferencesCallback(BraviVexPreferencesCallback callback) {
        this.callback = callback;
    }

    public final PreferencesState getPreferencesViewModel() {
        return preferencesViewModel;
    }

    public final PreferencesPopover getPopover() {
        return popover;
    }

    public final void setPopover(PreferencesPopover popover) {
        this.popover = popover;
    }

    public final boolean isSettingsCell() {
        return isSettingsCell;
    }

    public final String getAnalyticsSource() {
        return analyticsSource;
    }

    // ── Grid ────────────────────────────────────────────────────────────────

    /**
     * Rebuilds the cells from the order's preference sections; the instructions popover opens
     * with the order's additional instructions.
     */
    public final void refreshAllPreferences(PreferencesState state, String instructions) {
        preferencesViewModel = state;
        selectedId = instructions;
        refreshAllPreferences();
    }

    public final void refreshAllPreferences() {
        // The settings page's grid also holds its push-notification row, which stays.
        View notificationSettingLayout = grid.findViewById(R.id.mobile_notification_setting_layout);
        grid.removeAllViews();
        if (notificationSettingLayout != null) grid.addView(notificationSettingLayout);
        addCell("Delivery address", "deliveryAddress", new PreferencesRefreshTask(this));
        TextView deliveryMethodCell = new TextView(MainActivity.getContext());
        deliveryMethodCell.setText("Delivery method");
        deliveryMethodCell.setOnClickListener(v -> new DeliveryMethodsUpdate(this).invoke());
        grid.addView(deliveryMethodCell);
        addCell("Billing address", "billingAddress", new DelayedPreferencesTask(this));
        addCell("Payment", "payment", new DelayedFlagResetTask4(this));
        addCell("Order confirmation", "confirmation", new DelayedFlagResetTask4(this));
        addCell("Receipt", "receipt", new DelayedFlagResetTask4(this));
        addCell("Delivery notification", "deliveryNotification", new DelayedFlagResetTask4(this));
        addCell("Delivery attention", "shippingAttention", new DelayedFlagResetTask4(this));
        addCell("Billing attention", "billingAttention", new DelayedFlagResetTask4(this));
        addCell("Tax status", "tax", new DelayedFlagResetTask4(this));
        addCell("Additional instructions", "additionalInstructions", new DelayedFlagResetTask4(this));
        applyGridLayout();
    }

    private void addCell(String title, String popoverTag, kotlin.jvm.functions.Function0 afterTap) {
        TextView cell = new TextView(MainActivity.getContext());
        cell.setText(title);
        cell.setOnClickListener(v -> openPreference(popoverTag, title, afterTap));
        grid.addView(cell);
    }

    /**
     * Opens the section's popover; the task refreshes the section once the slide has finished.
     */
    private void openPreference(String popoverTag, String title, kotlin.jvm.functions.Function0 afterTap) {
        if (tapInProgress) {
            return;
        }
        tapInProgress = true;
        showPreferencePopover(popoverTag);
        ThreadsKt.thread(true, false, null, null, -1, afterTap);
        AnalyticsEvents.showPreference(title.toLowerCase(), analyticsSource);
    }

    /**
     * Slides in the section's popover with the order's current preferences; the grid's replies
     * then reach it (a cell's tap, and a popover that reopens after a choice or save).
     */
    public final void showPreferencePopover(String popoverTag) {
        popover = new PreferencesPopover(popoverTag, preferencesViewModel, isSettingsCell);
        popover.setCallback(this);
        if (popover.getCurrentController() instanceof AdditionalInstructionsController) {
            ((AdditionalInstructionsController) popover.getCurrentController()).loadText();
        }
        popover.slideInPopover();
        popover.setCurrentPopover(popover.getTag());
    }

    /**
     * Two columns side by side in landscape, one column otherwise.
     */
    public final void applyGridLayout() {
        int orientation = MainActivity.getContext().getResources().getConfiguration().orientation;
        grid.setColumnCount(orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? 2 : 1);
    }

    public final void resetOrientation() {
        MainActivity.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * A preference request's reply reaches the open popover; only its own section's controller
     * takes it (the save button shows success, or collapses and shows the message).
     */
    public final void showResult(boolean success, String message) {
        if (popover != null) {
            popover.updateAddress(success, message);
            popover.updateDeliveryMethod(success, message);
            popover.updateMultiFieldSelect(success, message);
            popover.updatePayment(success, message);
            popover.updateSingleField(success, message);
            popover.updateAdditionalInstructions(success, message);
        }
    }

    public final void dismiss() {
        if (popover != null) {
            popover.dismiss(null);
            popover = null;
        }
        tapInProgress = false;
    }

    /**
     * First visible row of the list holding the grid; 0 when the grid is not in a list.
     */
    public final int firstVisiblePosition() {
        ViewParent parent = grid.getParent();
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        if (parent != null && ((RecyclerView) parent).getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) ((RecyclerView) parent).getLayoutManager()).findFirstVisibleItemPosition();
        }
        return 0;
    }

    /**
     * 1 while no preference tap is in progress, 0 during one.
     */
    public final int selectionMode() {
        return tapInProgress ? 0 : 1;
    }

    // ── PreferencesCallback: popover events become order preference requests ─

    /**
     * The order preference a section stands for, as the request names it.
     */
    private String preferenceOf(ItemContainer section) {
        if ((Object) section.getClass() == preferencesViewModel.getBillingAddressState().getClass()) {
            return "billingAddress";
        } else if ((Object) section.getClass() == preferencesViewModel.getDeliveryAddressState().getClass()) {
            return "deliveryAddress";
        } else if ((Object) section.getClass() == preferencesViewModel.getDeliveryMethodState().getClass()) {
            return "deliveryMethod";
        } else if ((Object) section.getClass() == preferencesViewModel.getBillingAttentionState().getClass()) {
            return "billingAttention";
        } else if ((Object) section.getClass() == preferencesViewModel.getShippingAttentionState().getClass()) {
            return "shippingAttention";
        } else if ((Object) section.getClass() == preferencesViewModel.getConfirmationState().getClass()) {
            return "confirmationEmail";
        } else if ((Object) section.getClass() == preferencesViewModel.getReceiptState().getClass()) {
            return "receiptEmail";
        } else if ((Object) section.getClass() == preferencesViewModel.getPaymentState().getClass()) {
            return "payment";
        } else if ((Object) section.getClass() == preferencesViewModel.getTaxState().getClass()) {
            return "tax";
        }
        return "deliveryNotification";
    }

    /**
     * An entry's fields under the keys of the order's preferences, its id first.
     */
    private static List<Object> fieldsOf(Object item) {
        if (item instanceof DeliveryAddressValue) {
            DeliveryAddressValue address = (DeliveryAddressValue) item;
            return Arrays.asList("id", null, "CompanyName", address.getCompanyName(), "StreetLine1", address.getStreetLine1(),
                    "StreetLine2", address.getStreetLine2(), "City", address.getCity(), "State", address.getState(),
                    "ZipCode", address.getZipCode(), "Country", address.getCountry(), "IsDefault", address.getIsDefault());
        } else if (item instanceof BillingAddressValue) {
            BillingAddressValue address = (BillingAddressValue) item;
            return Arrays.asList("id", null, "CompanyName", address.getCompanyName(), "StreetLine1", address.getStreetLine1(),
                    "StreetLine2", address.getStreetLine2(), "City", address.getCity(), "State", address.getState(),
                    "ZipCode", address.getZipCode(), "Country", address.getCountry(), "IsDefault", address.getIsDefault());
        } else if (item instanceof DeliveryMethodEntry) {
            DeliveryMethodEntry method = (DeliveryMethodEntry) item;
            return Arrays.asList("id", method.getMethodId(), "Text", method.getLabel(), "CarrierName", method.getDescription(),
                    "AccountNumber", method.getAddress());
        } else if (item instanceof PaymentValue) {
            PaymentValue card = (PaymentValue) item;
            return Arrays.asList("id", card.getId(), "Nickname", card.getNickname(), "Name", card.getName(), "CardNumber", card.getCardNumber(),
                    "ExpirationMonth", card.getExpirationMonth(), "ExpirationYear", card.getExpirationYear(), "ShouldSave", card.getShouldSave(),
                    "IsDefault", card.getIsDefault());
        } else if (item instanceof ConfirmationModel) {
            return Arrays.asList("id", ((ConfirmationModel) item).getId(), "Email", ((ConfirmationModel) item).getEmail());
        } else if (item instanceof ReceiptModel) {
            return Arrays.asList("id", ((ReceiptModel) item).getId(), "Email", ((ReceiptModel) item).getEmail());
        } else if (item instanceof DeliveryNotificationEntry) {
            DeliveryNotificationEntry notification = (DeliveryNotificationEntry) item;
            return Arrays.asList("id", notification.getMethodId(), "Address", notification.getAddress(), "Name", notification.getName());
        } else if (item instanceof ShippingAttentionValue) {
            return Arrays.asList("id", ((ShippingAttentionValue) item).getAttentionId(), "DisplayText", ((ShippingAttentionValue) item).getAttentionName());
        } else if (item instanceof BillingAttentionModel) {
            return Arrays.asList("id", ((BillingAttentionModel) item).getId(), "DisplayText", ((BillingAttentionModel) item).getDisplayText());
        }
        return Arrays.asList("id", null);
    }

    /**
     * A new or changed entry as its section's request carries it, form-encoded
     * ("CompanyName=Acme&StreetLine1=1+Rue+Cler&..."); fields without a value are left out.
     */
    private static String entryOf(Object item) {
        List<Object> fields = fieldsOf(item);
        Uri.Builder entry = new Uri.Builder();
        for (int i = 0; i < fields.size(); i += 2) {
            if (fields.get(i + 1) != null) {
                entry.appendQueryParameter((String) fields.get(i), String.valueOf(fields.get(i + 1)));
            }
        }
        return entry.build().getEncodedQuery();
    }

    private static Object entryWithId(ItemContainer section, String id) {
        for (Object item : section.getItems()) {
            if (id.equals(fieldsOf(item).get(1))) {
                return item;
            }
        }
        return null;
    }

    private void sendPreference(String preference, String value) {
        tapInProgress = false;
        if (callback != null) {
            callback.updatePreference(preference, value);
        }
    }

    @Override
    public void notifyCancelled() {
        tapInProgress = false;
        popover = null;
    }

    @Override
    public String getSelectedId() {
        return selectedId;
    }

    @Override
    public void notifyDeliveryMethodAdded(ItemContainer preferencesModel, String id) {
        // the popover reports a changed card this way
        sendPreference(preferenceOf(preferencesModel), entryOf(entryWithId(preferencesModel, id)));
    }

    @Override
    public void notifyDeliveryMethodRemoved(ItemContainer preferencesModel, String id) {
        // the undo controller reports delivery methods and cards this way
        notifyModelDeleted(preferencesModel, id);
    }

    @Override
    public void notifyDeliveryMethodSelected(ItemContainer preferencesModel) {
        if (callback != null) {
            callback.onDeliveryMethodChanged(preferencesViewModel.getDeliveryMethodState());
        }
    }

    @Override
    public void notifyDeliveryMethodUpdated(ItemContainer preferencesModel, String id) {
        sendPreference("deliveryMethod", id);
    }

    @Override
    public void notifyInputEntered(String input) {
        selectedId = input;
        sendPreference("additionalInstructions", input);
    }

    @Override
    public void notifyInputSubmitted(ItemContainer preferencesModel, String input) {
        sendPreference(preferenceOf(preferencesModel), input);
    }

    @Override
    public void notifyModelCleared(ItemContainer preferencesModel, String id) {
        sendPreference(preferenceOf(preferencesModel), "");
    }

    @Override
    public void notifyModelClosed(ItemContainer preferencesModel, String id) {
        // an edited e-mail, phone or attention line
        sendPreference(preferenceOf(preferencesModel), entryOf(entryWithId(preferencesModel, id)));
    }

    @Override
    public void notifyModelConfirmed(ItemContainer preferencesModel, String id) {
        sendPreference(preferenceOf(preferencesModel), id);
    }

    @Override
    public void notifyModelDeleted(ItemContainer preferencesModel, String id) {
        String preference = preferenceOf(preferencesModel);
        sendPreference("delete" + Character.toUpperCase(preference.charAt(0)) + preference.substring(1), id);
    }

    @Override
    public void notifyModelChanged(ItemContainer preferencesModel, String id) {
        sendPreference(preferenceOf(preferencesModel), id);
    }

    @Override
    public void notifyModelDetached(ItemContainer preferencesModel, String id) {
        tapInProgress = false;
    }

    @Override
    public void notifyModelEdited(ItemContainer preferencesModel, String id) {
        // an edited address: the section's selected entry, with the id it was edited from
        for (Object item : preferencesModel.getItems()) {
            if (Boolean.TRUE.equals(((Selectable) item).getSelected())) {
                sendPreference(preferenceOf(preferencesModel), "id=" + Uri.encode(id) + "&" + entryOf(item));
            }
        }
    }

    @Override
    public void notifyModelRemoved(ItemContainer preferencesModel, String id) {
        notifyModelDeleted(preferencesModel, id);
    }

    @Override
    public void notifyModelReset(ItemContainer preferencesModel) {
        refreshAllPreferences();
    }

    @Override
    public void notifyModelRetried(ItemContainer preferencesModel) {
        refreshAllPreferences();
    }

    @Override
    public void notifyModelSelected(ItemContainer preferencesModel, String id) {
        sendPreference(preferenceOf(preferencesModel), id);
    }

    @Override
    public void notifyModelSaved(ItemContainer preferencesModel) {
        // the new address, delivery method or card is the section's last entry
        List<?> items = preferencesModel.getItems();
        sendPreference(preferenceOf(preferencesModel), entryOf(items.get(items.size() - 1)));
    }

    @Override
    public void notifyModelToggled(ItemContainer preferencesModel, String id) {
        sendPreference(preferenceOf(preferencesModel), id);
    }

    @Override
    public void notifyModelUpdated(ItemContainer preferencesModel, String id) {
        sendPreference(preferenceOf(preferencesModel), id);
    }

    @Override
    public void notifyModelValidated(ItemContainer preferencesModel) {
        // the ticked e-mails or phones, their ids joined by commas
        StringBuilder ids = new StringBuilder();
        for (Object item : preferencesModel.getItems()) {
            if (Boolean.TRUE.equals(((Selectable) item).getSelected())) {
                ids.append(ids.length() > 0 ? "," : "").append(fieldsOf(item).get(1));
            }
        }
        sendPreference(preferenceOf(preferencesModel), ids.toString());
    }

    @Override
    public void notifyPreferenceSelected(String preference) {
    }

    @Override
    public void notifySettingsChanged(BillingAddressHolder settingsViewModel) {
        if (callback != null) {
            callback.onBillingAddressChanged(preferencesViewModel.getBillingAddressState());
        }
    }

    @Override
    public void notifyWebCcSelected(String webCcId) {
        sendPreference("payment", webCcId);
    }
}
