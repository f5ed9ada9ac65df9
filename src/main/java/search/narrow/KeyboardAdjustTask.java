/*
 * A no-argument task for the search bar. It waits for the bar's configured delay on the calling
 * thread, then posts to the UI thread a change that sets the main activity window to resize when
 * the keyboard appears.
 */
package search.narrow;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class KeyboardAdjustTask extends Lambda implements Function0 {

    final NarrowToBroadSearchBar owner;

    KeyboardAdjustTask(NarrowToBroadSearchBar narrowToBroadSearchBar) {
        super(0);
        owner = narrowToBroadSearchBar;
    }

    @Override
    public Object invoke() {
        runAfterDelay();
        return Unit.INSTANCE;
    }

    private static final void adjustResize() {
        Activity mainActivity = MainActivity.getInstance();
        mainActivity.getWindow().setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Sleep blocks the calling thread for the whole delay, so running this on the UI thread would
     * freeze the UI for that time. An InterruptedException, or any other throwable, is rethrown
     * unchanged.
     */
    public final void runAfterDelay() {
        try {
            Thread.sleep(NarrowToBroadSearchBar.getDelayMillis(owner));
            // setSoftInputMode changes the window, so the call is posted to the UI thread rather
            // than made here.
            MainActivity.getInstance().runOnUiThread(() -> adjustResize());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
