/*
 * Replaces whichever popover is open with the delivery methods popover after a delay. Unlike the
 * other delay tasks, it reads the open popover's name on the background thread, right after the
 * sleep. On the UI thread it dismisses that saved name and then shows
 * "deliveryMethodsAndEstimates". A null callback at either UI step skips that step.
 */
package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.bravivex.PreferencesPopoverCallback;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class DeliveryEstimateDelayTask extends Lambda<Unit> implements Function0<Unit> {
    final DeliveryMethodPreferencesController owner;
    final long delayMillis;

    DeliveryEstimateDelayTask(long delayMillis, DeliveryMethodPreferencesController deliveryMethodPreferencesController) {
        super(0);
        this.delayMillis = delayMillis;
        this.owner = deliveryMethodPreferencesController;
    }

    /**
     * The popover name was read off the UI thread, so a popover opened or closed during the hop to
     * the UI thread is not reflected in it.
     */
    private static void reopenPopover(DeliveryMethodPreferencesController owner, Ref.ObjectRef popoverToDismiss) {
        PreferencesPopoverCallback callback = DeliveryMethodPreferencesController.getCallback(owner);
        if (callback != null) {
            // The Ref's element is cast to String, so getOpenPopover is expected to return a
            // String or null.
            callback.dismissPopover((String) popoverToDismiss.element);
        }
        PreferencesPopoverCallback showCallback = DeliveryMethodPreferencesController.getCallback(owner);
        if (showCallback != null) {
            showCallback.showPopover("deliveryMethodsAndEstimates");
        }
    }

    public final void runAfterDelay() {
        try {
            Thread.sleep(this.delayMillis);
            // A Ref carries the name into the runnable, and its element is set before the runnable
            // is posted.
            Ref.ObjectRef popoverToDismiss = new Ref.ObjectRef();
            PreferencesPopoverCallback callback = DeliveryMethodPreferencesController.getCallback(this.owner);
            // If there is no callback at this moment, the saved name is null, and a callback
            // present later on the UI thread dismisses null.
            popoverToDismiss.element = callback == null ? null : callback.getOpenPopover();
            DeliveryMethodPreferencesController owner = this.owner;
            // The runnable captures both the owner and the filled Ref.
            MainActivity.getActivity().runOnUiThread(() -> reopenPopover(owner, popoverToDismiss));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        runAfterDelay();
        return Unit.INSTANCE;
    }

    // Throws checked exceptions such as InterruptedException without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
