/*
 * Opens a preferences popover for one preference type and passes a few of its events on to a
 * MorePageCallbacks listener. The constructor builds the PreferencesPopover, registers this object
 * as both its event callback and its dismiss callback, slides it in and records its tag as the
 * current popover. Only delivery-method add and remove, model save, web CC selection and loading
 * changes reach the listener; the other callbacks just reject null arguments. The listener is set
 * after construction, so events that arrive before setCallback are dropped.
 */
package app.client;

import kotlin.jvm.internal.Intrinsics;

import app.bridge.BillingAddressHolder;
import app.checkout.PreferencesPopover;
import app.bravivex.PreferencesCallback;
import checkout.ItemContainer;
import checkout.PreferencesState;

public final class PlacedOrderPreferencesController implements PreferencesCallback, LoadingListener {
    /**
     * Null until setCallback runs; each forwarding method checks it and skips silently when it is
     * unset.
     */
    private MorePageCallbacks callback;
    private final PreferencesState preferencesViewModel;
    /**
     * The popover this controller drives; refresh and showError act on it.
     */
    private PreferencesPopover preferencesView;

    /**
     * Cancellation from the popover is ignored and the listener is not told.
     */
    @Override
    public void notifyCancelled() {
    }

    @Override
    public String getSelectedId() {
        return "";
    }

    @Override
    public void notifyDeliveryMethodAdded(ItemContainer itemContainer, String id) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(id, "id");
        // Forwards the container and id unchanged; the null checks above throw before this point
        // if either is null.
        MorePageCallbacks morePageCallbacks = this.callback;
        if (morePageCallbacks != null) {
            morePageCallbacks.onItemRenamed(itemContainer, id);
        }
    }

    @Override
    public void notifyDeliveryMethodRemoved(ItemContainer itemContainer, String id) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(id, "id");
        // A removal goes to onItemNoted, again with the arguments exactly as received.
        MorePageCallbacks morePageCallbacks = this.callback;
        if (morePageCallbacks != null) {
            morePageCallbacks.onItemNoted(itemContainer, id);
        }
    }

    @Override
    public void notifyDeliveryMethodSelected(ItemContainer itemContainer) {
        // Selecting a delivery method is only null-checked and, unlike add and remove, is not
        // forwarded.
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
    }

    @Override
    public void notifyDeliveryMethodUpdated(ItemContainer itemContainer, String id) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(id, "id");
    }

    @Override
    public void notifyInputEntered(String inputString) {
        Intrinsics.checkNotNullParameter(inputString, "inputString");
    }

    /**
     * Like every notifyModel handler below except notifyModelSaved, this validates its arguments
     * and changes no state.
     */
    @Override
    public void notifyInputSubmitted(ItemContainer itemContainer, String input) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(input, "input");
    }

    @Override
    public void notifyModelCleared(ItemContainer itemContainer, String id) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(id, "id");
    }

    @Override
    public void notifyModelClosed(ItemContainer itemContainer, String id) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(id, "id");
    }

    @Override
    public void notifyModelConfirmed(ItemContainer itemContainer, String id) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(id, "id");
    }

    @Override
    public void notifyModelDeleted(ItemContainer itemContainer, String id) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(id, "id");
    }

    @Override
    public void notifyModelChanged(ItemContainer itemContainer, String id) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(id, "id");
    }

    @Override
    public void notifyModelDetached(ItemContainer itemContainer, String id) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(id, "id");
    }

    @Override
    public void notifyModelEdited(ItemContainer itemContainer, String id) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(id, "id");
    }

    @Override
    public void notifyModelRemoved(ItemContainer itemContainer, String id) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(id, "id");
    }

    @Override
    public void notifyModelReset(ItemContainer itemContainer) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
    }

    @Override
    public void notifyModelRetried(ItemContainer itemContainer) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
    }

    @Override
    public void notifyModelSelected(ItemContainer itemContainer, String id) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(id, "id");
    }

    /**
     * Saving is the only model event forwarded; the listener gets the container through
     * onItemSelected, with no id.
     */
    @Override
    public void notifyModelSaved(ItemContainer itemContainer) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        MorePageCallbacks morePageCallbacks = this.callback;
        if (morePageCallbacks != null) {
            morePageCallbacks.onItemSelected(itemContainer);
        }
    }

    @Override
    public void notifyModelToggled(ItemContainer itemContainer, String id) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(id, "id");
    }

    @Override
    public void notifyModelUpdated(ItemContainer itemContainer, String id) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(id, "id");
    }

    @Override
    public void notifyModelValidated(ItemContainer itemContainer) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
    }

    @Override
    public void notifyPreferenceSelected(String preference) {
        Intrinsics.checkNotNullParameter(preference, "preference");
    }

    @Override
    public void notifySettingsChanged(BillingAddressHolder billingAddressHolder) {
        Intrinsics.checkNotNullParameter(billingAddressHolder, "settingsViewModel");
    }

    /**
     * The web CC id is the only argument passed to the listener's onTextChanged2.
     */
    @Override
    public void notifyWebCcSelected(String webCCId) {
        Intrinsics.checkNotNullParameter(webCCId, "webCCId");
        MorePageCallbacks morePageCallbacks = this.callback;
        if (morePageCallbacks != null) {
            morePageCallbacks.onTextChanged2(webCCId);
        }
    }

    /**
     * The loading flag from LoadingListener is passed straight to onFlagChanged; with no listener
     * the flag is lost, not queued.
     */
    @Override
    public void setLoading(boolean loading) {
        MorePageCallbacks morePageCallbacks = this.callback;
        if (morePageCallbacks != null) {
            morePageCallbacks.onFlagChanged(loading);
        }
    }

    /**
     * Throws on a null type or state before anything is built. The popover is created with false
     * as its third argument and shown at once, so constructing this controller has visible
     * effects.
     */
    public PlacedOrderPreferencesController(String preferenceType, PreferencesState preferencesState) {
        Intrinsics.checkNotNullParameter(preferenceType, "preferenceType");
        Intrinsics.checkNotNullParameter(preferencesState, "preferencesViewModel");
        this.preferencesViewModel = preferencesState;
        PreferencesPopover preferencesPopover = new PreferencesPopover(preferenceType, preferencesState, false);
        this.preferencesView = preferencesPopover;
        // Registered before the popover slides in, so the controller is wired up by the time the
        // popover appears.
        preferencesPopover.setCallback(this);
        PreferencesPopover preferencesPopover2 = this.preferencesView;
        if (preferencesPopover2 != null) {
            preferencesPopover2.setDismissCallback(this);
        }
        PreferencesPopover preferencesPopover3 = this.preferencesView;
        if (preferencesPopover3 != null) {
            preferencesPopover3.slideInPopover();
        }
        PreferencesPopover preferencesPopover4 = this.preferencesView;
        if (preferencesPopover4 != null) {
            preferencesPopover4.setCurrentPopover(preferencesPopover4 == null ? null : preferencesPopover4.getTag());
        }
    }

    /**
     * Delegates to the popover's trackFocusedView; the controller keeps no focus state of its own.
     */
    public final void refresh() {
        PreferencesPopover preferencesPopover = this.preferencesView;
        if (preferencesPopover != null) {
            preferencesPopover.trackFocusedView();
        }
    }

    /**
     * Replaces any earlier listener; a null listener is rejected, so this cannot be used to clear
     * it.
     */
    public final void setCallback(MorePageCallbacks morePageCallbacks) {
        Intrinsics.checkNotNullParameter(morePageCallbacks, "iPlacedOrderPreferencesControllerCallback");
        this.callback = morePageCallbacks;
    }

    /**
     * Passes the flag and message to the popover's updatePayment; the message must be non-null
     * even when hasError is false.
     */
    public final void showError(boolean hasError, String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        PreferencesPopover preferencesPopover = this.preferencesView;
        if (preferencesPopover != null) {
            preferencesPopover.updatePayment(hasError, errorMessage);
        }
    }
}
