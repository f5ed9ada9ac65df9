/*
 * Task that ShowDialogRunnable starts on a background thread: it waits half a second, then
 * re-expands the card's stretch button on the UI thread. invoke calls resetButtonAfterDelay, and
 * resetButton does the view work, skipping a null button.
 */
package app.collections3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class ButtonResetAction extends Lambda implements Function0 {
    public final void resetButtonAfterDelay() {
        try {
            // The sleep blocks the calling thread, so this must not run on the UI thread; the
            // button is a view, so the reset has to be sent back there through runOnUiThread.
            Thread.sleep(500L);
            MainActivity.getCurrentActivity().runOnUiThread(() -> resetButton(owner));
        } catch (Throwable thrown) {
            // Any Throwable, including an interrupt during the sleep, is rethrown unchecked rather
            // than swallowed.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object invoke() {
        this.resetButtonAfterDelay();
        return Unit.INSTANCE;
    }

    private static final void resetButton(CollectionCardPresenter owner) {
        Intrinsics.checkNotNullParameter(owner, "this$0");

        RippleStretchButton button = owner.getStretchButton();
        if (button != null)
            button.expandButton();

    }

    ButtonResetAction(CollectionCardPresenter owner) {
        super(0);
        this.owner = owner;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    final CollectionCardPresenter owner;
}
