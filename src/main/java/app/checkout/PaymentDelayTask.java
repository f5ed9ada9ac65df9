/*
 * Reopens the "payment" popover after a delay. The calling thread sleeps for delayMillis. Then, on
 * the UI thread, the popover the callback reports as open is dismissed and "payment" is shown. The
 * callback is fetched from the controller at each step, and a null callback skips that step.
 */
package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.bravivex.PreferencesPopoverCallback;

import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class PaymentDelayTask extends Lambda<Unit> implements Function0<Unit> {
    final PaymentPreferencesController owner;
    /**
     * Sleep length in milliseconds. A value of 0 posts at once, and a negative value makes
     * Thread.sleep throw, which rethrow passes on unchanged.
     */
    final long delayMillis;

    PaymentDelayTask(long delayMillis, PaymentPreferencesController paymentPreferencesController) {
        super(0);
        this.delayMillis = delayMillis;
        this.owner = paymentPreferencesController;
    }

    private static void reopenPopover(PaymentPreferencesController owner) {
        PreferencesPopoverCallback callback = PaymentPreferencesController.getPopoverCallback(owner);
        if (callback != null) {
            PreferencesPopoverCallback currentCallback = PaymentPreferencesController.getPopoverCallback(owner);
            // The open popover name is read on the UI thread just before dismissing. If this
            // second lookup finds no callback, dismissPopover receives null.
            callback.dismissPopover(currentCallback == null ? null : currentCallback.getOpenPopover());
        }
        PreferencesPopoverCallback showCallback = PaymentPreferencesController.getPopoverCallback(owner);
        if (showCallback != null) {
            // Runs even when the dismiss step was skipped, because the callback is looked up again
            // here.
            showCallback.showPopover("payment");
        }
    }

    public final void runAfterDelay() {
        try {
            Thread.sleep(this.delayMillis);
            PaymentPreferencesController owner = this.owner;
            // Only the controller is captured, so the lookups happen after the hop to the UI
            // thread.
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
