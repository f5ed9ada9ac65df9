/*
 * Reopens the owner's popover after a delay. The calling thread sleeps for delayMillis. Then, on
 * the UI thread, the popover the callback reports as open is dismissed and the owner's named
 * popover is shown. The callback is fetched from the owner again at each step, and a null callback
 * skips that step.
 */
package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.bravivex.PreferencesPopoverCallback;

import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class CheckoutPaymentDelayTask extends Lambda<Unit> implements Function0<Unit> {
    final MultiFieldPreferenceView owner;
    /**
     * Sleep length in milliseconds. A value of 0 still posts the reopen to the UI thread, and a
     * negative value makes Thread.sleep throw.
     */
    final long delayMillis;

    CheckoutPaymentDelayTask(long delayMillis, MultiFieldPreferenceView multiFieldPreferenceView) {
        super(0);
        this.delayMillis = delayMillis;
        this.owner = multiFieldPreferenceView;
    }

    private static void reopenPopover(MultiFieldPreferenceView owner) {
        PreferencesPopoverCallback callback = MultiFieldPreferenceView.getPopoverCallback(owner);
        if (callback != null) {
            // The open popover name is read on the UI thread just before dismissing. If this
            // second lookup finds no callback, dismissPopover receives null.
            PreferencesPopoverCallback currentCallback = MultiFieldPreferenceView.getPopoverCallback(owner);
            callback.dismissPopover(currentCallback == null ? null : currentCallback.getOpenPopover());
        }
        PreferencesPopoverCallback showCallback = MultiFieldPreferenceView.getPopoverCallback(owner);
        if (showCallback != null) {
            // The show step does not depend on the dismiss step, so it runs even when the earlier
            // lookup found no callback.
            showCallback.showPopover(MultiFieldPreferenceView.getPopoverName(owner));
        }
    }

    public final void runAfterDelay() {
        try {
            Thread.sleep(this.delayMillis);
            MultiFieldPreferenceView owner = this.owner;
            // The owner is copied to a local so the runnable captures only the owner, not this
            // task.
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
