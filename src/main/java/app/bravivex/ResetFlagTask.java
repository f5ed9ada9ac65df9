/*
 * Function0 that, when invoked, sleeps 500 ms on the thread that calls it and then turns the
 * controller's tap-in-progress flag off.
 */
package app.bravivex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ResetFlagTask extends Lambda implements Function0 {
    final BraviVexPreferencesController owner;

    public final void resetFlagAfterDelay() {
        try {
            Thread.sleep(500L);
            // The flag is written on the invoking thread; nothing is posted to the UI thread.
            BraviVexPreferencesController.setTapInProgress(owner, false);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public Object invoke() {
        resetFlagAfterDelay();
        return Unit.INSTANCE;
    }

    ResetFlagTask(BraviVexPreferencesController owner) {
        // Arity 0: invoke takes no arguments.
        super(0);
        this.owner = owner;
    }

    // Rethrows the throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
