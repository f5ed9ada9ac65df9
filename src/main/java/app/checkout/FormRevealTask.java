/*
 * Waits 500 ms on the calling thread, then chooses on the UI thread between two actions. If the
 * multi-field view has values, its input form is closed. Otherwise a reload is posted with zero
 * delay.
 */
package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class FormRevealTask extends Lambda<Unit> implements Function0<Unit> {
    final MultiFieldPreferenceView owner;

    FormRevealTask(MultiFieldPreferenceView multiFieldPreferenceView) {
        super(0);
        this.owner = multiFieldPreferenceView;
    }

    private static void revealOrReload(MultiFieldPreferenceView owner) {
        // The check is made after the sleep, so values that arrive during the wait take the close
        // path.
        if (owner.hasValues()) {
            MultiFieldPreferenceView.onCloseInputForm(owner);
        } else {
            // A delay of 0 asks for a reload with no further wait.
            MultiFieldPreferenceView.postWithDelay(owner, 0L);
        }
    }

    public final void runAfterDelay() {
        try {
            Thread.sleep(500L);
            MultiFieldPreferenceView owner = this.owner;
            // The decision runs on the UI thread because both branches act on views.
            MainActivity.getActivity().runOnUiThread(() -> revealOrReload(owner));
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
