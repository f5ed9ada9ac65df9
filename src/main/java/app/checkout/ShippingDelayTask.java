/*
 * Reopens the single-field controller's popover after a delay. The calling thread sleeps for
 * delayMillis. Then, on the UI thread, the popover the callback reports as open is dismissed and
 * the controller's named popover is shown. The callback is fetched at each step, and a null
 * callback skips that step.
 */
package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.bravivex.PreferencesPopoverCallback;

import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class ShippingDelayTask extends Lambda<Unit> implements Function0<Unit> {
    final SingleFieldPreferenceController owner;
    /**
     * Sleep length in milliseconds. A value of 0 still posts the reopen, and a negative value
     * makes Thread.sleep throw.
     */
    final long delayMillis;

    ShippingDelayTask(long delayMillis, SingleFieldPreferenceController singleFieldPreferenceController) {
        super(0);
        this.delayMillis = delayMillis;
        this.owner = singleFieldPreferenceController;
    }

    private static void reopenPopover(SingleFieldPreferenceController owner) {
        PreferencesPopoverCallback callback = SingleFieldPreferenceController.getCallback(owner);
        if (callback != null) {
            PreferencesPopoverCallback currentCallback = SingleFieldPreferenceController.getCallback(owner);
            // The open popover name is read at dismiss time on the UI thread. If this inner lookup
            // finds no callback, dismissPopover receives null.
            callback.dismissPopover(currentCallback == null ? null : currentCallback.getOpenPopover());
        }
        PreferencesPopoverCallback showCallback = SingleFieldPreferenceController.getCallback(owner);
        if (showCallback != null) {
            // The name is read from the controller when the popover is shown, so a change made
            // during the sleep is picked up.
            showCallback.showPopover(SingleFieldPreferenceController.getPopoverName(owner));
        }
    }

    public final void runAfterDelay() {
        try {
            Thread.sleep(this.delayMillis);
            SingleFieldPreferenceController owner = this.owner;
            // The runnable captures the controller rather than a callback, so all lookups happen
            // on the UI thread.
            MainActivity.getActivity().runOnUiThread(() -> reopenPopover(owner));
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
