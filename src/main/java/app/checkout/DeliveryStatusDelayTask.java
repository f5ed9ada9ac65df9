/*
 * Reopens the address section's popover after a delay. The name of the open popover is read on the
 * background thread right after the sleep and passed as a plain string to the UI thread. There the
 * saved name is dismissed and the section's own popover is shown. Each callback lookup is done
 * afresh, and a null callback skips that step.
 */
package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.bravivex.PreferencesPopoverCallback;

import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class DeliveryStatusDelayTask extends Lambda<Unit> implements Function0<Unit> {
    final AddressSection owner;
    final long delayMillis;

    DeliveryStatusDelayTask(long delayMillis, AddressSection addressSection) {
        super(0);
        this.delayMillis = delayMillis;
        this.owner = addressSection;
    }

    private static void reopenPopover(AddressSection owner, String popoverToDismiss) {
        PreferencesPopoverCallback callback = AddressSection.getCallback(owner);
        if (callback != null) {
            // The name was read before posting, so a popover opened during the hop to the UI
            // thread is not the one dismissed.
            callback.dismissPopover(popoverToDismiss);
        }
        PreferencesPopoverCallback showCallback = AddressSection.getCallback(owner);
        if (showCallback != null) {
            // The popover name comes from the section at show time, not from the time the task was
            // created.
            showCallback.showPopover(AddressSection.getPopoverName(owner));
        }
    }

    public final void runAfterDelay() {
        try {
            Thread.sleep(this.delayMillis);
            PreferencesPopoverCallback callback = AddressSection.getCallback(this.owner);
            // A null callback here makes the saved name null.
            String popoverToDismiss = callback == null ? null : callback.getOpenPopover();
            AddressSection owner = this.owner;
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
