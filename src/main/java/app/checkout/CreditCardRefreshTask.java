/*
 * Waits a fixed 500 ms on the calling thread, then refreshes the payment controller's card fields
 * on the UI thread.
 */
package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class CreditCardRefreshTask extends Lambda<Unit> implements Function0<Unit> {
    final PaymentPreferencesController owner;

    CreditCardRefreshTask(PaymentPreferencesController paymentPreferencesController) {
        super(0);
        this.owner = paymentPreferencesController;
    }

    private static void refreshOwner(PaymentPreferencesController owner) {
        // Runs on the UI thread, so the controller's card views can be changed from here.
        PaymentPreferencesController.refreshCardFields(owner);
    }

    public final void runAfterDelay() {
        try {
            // The delay is fixed and does not take a length from the caller.
            Thread.sleep(500L);
            PaymentPreferencesController owner = this.owner;
            // View work is posted to the UI thread because this method runs on a background
            // thread.
            MainActivity.getActivity().runOnUiThread(() -> refreshOwner(owner));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Blocks the calling thread for the full half second before returning Unit.
     */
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
