/*
 * Started by CheckoutLayoutListener when the multi-field view has no values. It waits 100 ms on
 * its own thread, then restores that view's layout on the UI thread.
 */
package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class DelayedViewRefreshTask extends Lambda<Unit> implements Function0<Unit> {
    final MultiFieldPreferenceView owner;

    DelayedViewRefreshTask(MultiFieldPreferenceView multiFieldPreferenceView) {
        super(0);
        this.owner = multiFieldPreferenceView;
    }

    private static void refreshOwner(MultiFieldPreferenceView owner) {
        // Runs on the UI thread, after the sleep.
        MultiFieldPreferenceView.runRestoreLayout(owner);
    }

    public final void runAfterDelay() {
        try {
            // The short fixed pause gives the view time to receive values before the layout is
            // restored.
            Thread.sleep(100L);
            MultiFieldPreferenceView owner = this.owner;
            // Only the owner is captured by the posted runnable.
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
