/*
 * Waits a fixed 500 ms on the calling thread, then refreshes the delivery controller's estimates
 * on the UI thread.
 */
package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class EstimatesRefreshTask extends Lambda<Unit> implements Function0<Unit> {
    final DeliveryMethodPreferencesController owner;

    EstimatesRefreshTask(DeliveryMethodPreferencesController deliveryMethodPreferencesController) {
        super(0);
        this.owner = deliveryMethodPreferencesController;
    }

    private static void refreshOwner(DeliveryMethodPreferencesController owner) {
        // Runs on the UI thread after the pause.
        DeliveryMethodPreferencesController.refreshEstimates(owner);
    }

    public final void runAfterDelay() {
        try {
            // Half a second is fixed here, longer than the 100 ms refresh tasks alongside it.
            Thread.sleep(500L);
            DeliveryMethodPreferencesController owner = this.owner;
            // The posted runnable captures only the owner, read from the final field.
            MainActivity.getActivity().runOnUiThread(() -> refreshOwner(owner));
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
