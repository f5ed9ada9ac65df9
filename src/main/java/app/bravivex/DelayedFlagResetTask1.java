/*
 * Waits half a second on the thread that invokes it, then sets the controller's tap-in-progress
 * flag to false; invoke wraps this as a Kotlin Function0 block.
 */
package app.bravivex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DelayedFlagResetTask1 extends Lambda implements Function0 {
    final BraviVexPreferencesController controller;

    DelayedFlagResetTask1(BraviVexPreferencesController controller) {
        super(0);
        this.controller = controller;
    }

    public final void runDelayedReset() {
        try {
            // Blocks the caller for 500 ms, so it belongs on a background thread.
            Thread.sleep(500L);
            BraviVexPreferencesController.setTapInProgress(controller, false);
        } catch (Throwable throwable) {
            // An interrupted sleep rethrows unchecked and leaves the flag set.
            throw rethrow(throwable);
        }
    }

    @Override
    public Object invoke() {
        runDelayedReset();
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
