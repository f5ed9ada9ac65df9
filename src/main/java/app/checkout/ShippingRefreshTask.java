/*
 * Waits 100 ms on the calling thread, then refreshes the single-field controller's views on the UI
 * thread.
 */
package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class ShippingRefreshTask extends Lambda<Unit> implements Function0<Unit> {
    final SingleFieldPreferenceController owner;

    ShippingRefreshTask(SingleFieldPreferenceController singleFieldPreferenceController) {
        super(0);
        this.owner = singleFieldPreferenceController;
    }

    private static void refreshOwner(SingleFieldPreferenceController owner) {
        // Runs on the UI thread once the pause is over.
        SingleFieldPreferenceController.refreshViews(owner);
    }

    public final void runAfterDelay() {
        try {
            // The pause length is fixed and is the same 100 ms used by the other view-refresh
            // tasks.
            Thread.sleep(100L);
            SingleFieldPreferenceController owner = this.owner;
            // The posted runnable captures only the controller.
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
