/*
 * No-argument function that pauses 100 ms on the calling thread and then posts work to the main
 * activity's UI thread. That work sets the window's soft input mode and clears focus from the
 * given view.
 */
package app.settings.popover;

import android.view.View;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/** @noinspection unchecked */
final class InfoClickHandler extends Lambda<Unit> implements Function0<Unit> {
    final int softInputMode;

    final View focusView;

    InfoClickHandler(int softInputMode, View focusView) {
        super(0);
        this.softInputMode = softInputMode;
        this.focusView = focusView;
    }

    /**
     * A null view only skips clearing focus, and the input mode is still applied.
     */
    private static final void applyInputMode(int softInputMode, View focusView) {
        MainActivity.getInstance().getWindow().setSoftInputMode(softInputMode);
        if (focusView != null) {
            focusView.clearFocus();
        }
    }

    @Override
	public Unit invoke() {
        this.runWithDelay();
        return Unit.INSTANCE;
    }

    public final void runWithDelay() {
        try {
            // The sleep blocks the calling thread for 100 ms before anything is posted, so calling
            // this on the UI thread would freeze the interface for that long.
            Thread.sleep(100L);
            MainActivity.getInstance().runOnUiThread(() -> applyInputMode(this.softInputMode, this.focusView));
        } catch (Throwable thrown) {
            // An InterruptedException from the sleep is rethrown unchecked, and nothing is posted.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
