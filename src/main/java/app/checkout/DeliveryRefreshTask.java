/*
 * Waits 100 ms on the calling thread, then refreshes the address section's views on the UI thread.
 */
package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class DeliveryRefreshTask extends Lambda<Unit> implements Function0<Unit> {
    final AddressSection owner;

    DeliveryRefreshTask(AddressSection addressSection) {
        super(0);
        this.owner = addressSection;
    }

    private static void refreshOwner(AddressSection owner) {
        // Always runs on the UI thread, after the sleep.
        AddressSection.refreshViews(owner);
    }

    public final void runAfterDelay() {
        try {
            // The delay is fixed at 100 ms and cannot be changed by the caller.
            Thread.sleep(100L);
            AddressSection owner = this.owner;
            // The posted runnable captures only the address section.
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
