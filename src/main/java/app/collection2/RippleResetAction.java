package app.collection2;

import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Waits half a second, then resets the tile's stretch button on the UI thread.
 */
final class RippleResetAction extends Lambda implements Function0 {
    final PlacedOrderTile owner;

    /**
     * Resets the stretch button of the given tile.
     *
     * @param tile  the owning tile
     */
    private static final void resetRipple(PlacedOrderTile tile) {
        RippleStretchButton button = PlacedOrderTile.getStretchButton(tile);
        if (button != null) {
            button.expandButton();
        }

    }

    /**
     * Instantiates a new RippleResetAction.
     *
     * @param owner  the parent tile instance
     */
    RippleResetAction(PlacedOrderTile owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.resetRippleAfterDelay();
        return Unit.INSTANCE;
    }

    /**
     * Sleeps for 500 ms and then posts {@link #resetRipple(PlacedOrderTile)} to the UI thread.
     *
     * @see PlacedOrderTile#getStretchButton(PlacedOrderTile)
     * @see RippleStretchButton#expandButton()
     */
    public final void resetRippleAfterDelay() {
        try {
            // This blocks the calling thread for 500 ms, so it must run off the UI thread.
            // RetryOrderRunnable starts a new thread for it.
            Thread.sleep(500L);
            // View changes are posted to the UI thread. The current activity is read after the
            // delay, not when the action was created.
            MainActivity.getCurrentActivity().runOnUiThread(() -> resetRipple(owner));
        } catch (Throwable thrown) {
            // Any throwable, including InterruptedException, is rethrown unchanged rather than
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
