/*
 * Function0 that, when invoked, waits the controller's settle delay on the calling thread. It
 * then, on the UI thread, clears the controller's delivery-transitioning flag and plays the held
 * TransitionDrawable back from its second layer to its first.
 */
package app.bravivex;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class TransitionRestoreTask extends Lambda implements Function0 {
    final BraviVexPreferencesController owner;
    /**
     * Ref.ObjectRef is a mutable box, so the drawable stored in it when the task runs is the one
     * animated.
     */
    final Ref.ObjectRef transition;

    private static final void restoreTransition(BraviVexPreferencesController owner, Ref.ObjectRef transition) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(transition, "$transition");
        // The flag is cleared first. startTransition(0) then jumps straight to the second layer,
        // and reverseTransition fades back over getCellHeightOf(owner) milliseconds, for example
        // 120 ms when that returns 120.
        BraviVexPreferencesController.setDeliveryTransitioning(owner, false);
        ((TransitionDrawable) transition.element).startTransition(0);
        ((TransitionDrawable) transition.element).reverseTransition(BraviVexPreferencesController.getCellHeightOf(owner));
    }

    public final void runTransitionAfterDelay() {
        try {
            Thread.sleep(BraviVexPreferencesController.getSettleDelayOf(this.owner));
            Activity _mainActivity = MainActivity.getCurrentActivity();
            BraviVexPreferencesController controller = this.owner;
            Ref.ObjectRef transitionRef = this.transition;
            _mainActivity.runOnUiThread(() -> restoreTransition(controller, transitionRef));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public Object invoke() {
        runTransitionAfterDelay();
        return Unit.INSTANCE;
    }

    TransitionRestoreTask(BraviVexPreferencesController owner, Ref.ObjectRef transition) {
        super(0);
        this.owner = owner;
        this.transition = transition;
    }

    // Rethrows the throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
