package app.client;

import kotlin.jvm.internal.Intrinsics;

import app.bridge.BillingAddressHolder;
import app.checkout.PreferencesPopover;
import app.bravivex.PreferencesCallback;
import checkout.ItemContainer;
import checkout.PreferencesState;

/**
 * Links a preferences popover to MorePageCallbacks. Only added, removed, saved, web CC and loading
 * events are forwarded; the rest only check their arguments.
 */
public final class PlacedOrderPreferencesController implements PreferencesCallback, LoadingListener {
    /**
     * Null until setCallback runs. Every forwarding method skips the call while it is null, so
     * events fired before that are dropped.
     */
    private MorePageCallbacks callback;
    private final PreferencesState preferencesViewModel;
    private PreferencesPopover preferencesView;

    @Override
    public void notifyCancelled() {
    }

    @Override
    public String getSelectedId() {
        // Always empty, because this controller keeps no selection of its own.
        return "";
    }

    @Override
    public void notifyDeliveryMethodAdded(ItemContainer itemContainer, String str) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(str, "id");
        MorePageCallbacks morePageCallbacks = this.callback;
        if (morePageCallbacks != null) {
            morePageCallbacks.onItemRenamed(itemContainer, str);
        }
    }

    @Override
    public void notifyDeliveryMethodRemoved(ItemContainer itemContainer, String str) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(str, "id");
        MorePageCallbacks morePageCallbacks = this.callback;
        if (morePageCallbacks != null) {
            morePageCallbacks.onItemNoted(itemContainer, str);
        }
    }

    /**
     * Selection is not forwarded; an item reaches the callback only through notifyModelSaved.
     */
    @Override
    public void notifyDeliveryMethodSelected(ItemContainer itemContainer) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
    }

    @Override
    public void notifyDeliveryMethodUpdated(ItemContainer itemContainer, String str) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override
    public void notifyInputEntered(String str) {
        Intrinsics.checkNotNullParameter(str, "inputString");
    }

    @Override
    public void notifyInputSubmitted(ItemContainer itemContainer, String str) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(str, "input");
    }

    @Override
    public void notifyModelCleared(ItemContainer itemContainer, String str) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override
    public void notifyModelClosed(ItemContainer itemContainer, String str) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override
    public void notifyModelConfirmed(ItemContainer itemContainer, String str) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override
    public void notifyModelDeleted(ItemContainer itemContainer, String str) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override
    public void notifyModelChanged(ItemContainer itemContainer, String str) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override
    public void notifyModelDetached(ItemContainer itemContainer, String str) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override
    public void notifyModelEdited(ItemContainer itemContainer, String str) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override
    public void notifyModelRemoved(ItemContainer itemContainer, String str) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(str, "id");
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
    public void notifyModelSelected(ItemContainer itemContainer, String str) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(str, "id");
    }

    /**
     * Saving, not selecting, is what reports the item to the callback as onItemSelected.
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
    public void notifyModelToggled(ItemContainer itemContainer, String str) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override
    public void notifyModelUpdated(ItemContainer itemContainer, String str) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override
    public void notifyModelValidated(ItemContainer itemContainer) {
        Intrinsics.checkNotNullParameter(itemContainer, "preferencesModel");
    }

    @Override
    public void notifyPreferenceSelected(String str) {
        Intrinsics.checkNotNullParameter(str, "preference");
    }

    @Override
    public void notifySettingsChanged(BillingAddressHolder billingAddressHolder) {
        Intrinsics.checkNotNullParameter(billingAddressHolder, "settingsViewModel");
    }

    @Override
    public void notifyWebCcSelected(String str) {
        // The id is passed on unchanged to onTextChanged2.
        Intrinsics.checkNotNullParameter(str, "webCCId");
        MorePageCallbacks morePageCallbacks = this.callback;
        if (morePageCallbacks != null) {
            morePageCallbacks.onTextChanged2(str);
        }
    }

    /**
     * The loading flag goes straight to onFlagChanged. It is dropped while no callback is set.
     */
    @Override
    public void setLoading(boolean loading) {
        MorePageCallbacks morePageCallbacks = this.callback;
        if (morePageCallbacks != null) {
            morePageCallbacks.onFlagChanged(loading);
        }
    }

    /**
     * Builds the popover and slides it in during construction, before any setCallback call is
     * possible. Anything the popover reports this early finds callback null.
     */
    public PlacedOrderPreferencesController(String str, PreferencesState preferencesState) {
        Intrinsics.checkNotNullParameter(str, "preferenceType");
        Intrinsics.checkNotNullParameter(preferencesState, "preferencesViewModel");
        this.preferencesViewModel = preferencesState;
        PreferencesPopover preferencesPopover = new PreferencesPopover(str, preferencesState, false);
        this.preferencesView = preferencesPopover;
        // The controller takes both the popover's events and its dismissal.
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
            // Records this popover's own tag as the current popover.
            preferencesPopover4.setCurrentPopover(preferencesPopover4 == null ? null : preferencesPopover4.getTag());
        }
    }

    /**
     * Asks the view to track its focused view. Does nothing when there is no view.
     */
    public final void refresh() {
        PreferencesPopover preferencesPopover = this.preferencesView;
        if (preferencesPopover != null) {
            preferencesPopover.trackFocusedView();
        }
    }

    /**
     * Replaces any earlier callback, so only one callback receives events at a time.
     */
    public final void setCallback(MorePageCallbacks morePageCallbacks) {
        Intrinsics.checkNotNullParameter(morePageCallbacks, "iPlacedOrderPreferencesControllerCallback");
        this.callback = morePageCallbacks;
    }

    /**
     * The flag and message go to updatePayment as they are.
     */
    public final void showError(boolean hasError, String str) {
        Intrinsics.checkNotNullParameter(str, "errorMessage");
        PreferencesPopover preferencesPopover = this.preferencesView;
        if (preferencesPopover != null) {
            preferencesPopover.updatePayment(hasError, str);
        }
    }
}
