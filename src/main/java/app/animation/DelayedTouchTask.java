/*
 * Waits half a second on the calling thread, then on the UI thread resets the controller from
 * getMoreController and offers a synthetic ACTION_UP event to the owner's RecyclerView. Extending
 * Lambda and implementing Function0 lets Kotlin code call it as a function with no arguments.
 * invoke runs runDelayed, which sleeps and then posts dispatchDelayedTouch.
 */
package app.animation;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController;

import kotlin.Unit;

final class DelayedTouchTask extends Lambda implements Function0
{
    DelayedTouchTask(final SwipeActionCallback owner)
    {
        // Arity 0 matches Function0.
        super(0);
        this.owner = owner;
    }

    private static void dispatchDelayedTouch(final SwipeActionCallback owner)
    {
        final CollectionController controller = owner.getMoreController();
        // A missing controller is skipped, but the touch event is still sent.
        if (controller != null)
        {
            controller.resetState();
        }
        // The down time is now and the event time 50 ms later, at coordinates (0, 0) with no meta
        // state.
        final MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis() + 50L, MotionEvent.ACTION_UP, 0.0f, 0.0f, 0);
        final RecyclerView recyclerView = owner.getRecyclerView();
        if (recyclerView != null)
        {
            // The event is only offered to the RecyclerView's interception check; this call does
            // not pass it to child views.
            recyclerView.onInterceptTouchEvent(event);
        }
    }

    public final void runDelayed()
    {
        try
        {
            // Blocks whichever thread called invoke for 500 ms; only the posted step touches
            // views.
            Thread.sleep(500L);
            final Activity activity = MainActivity.getActivity();
            final SwipeActionCallback owner = this.owner;
            // runOnUiThread runs the step at once if the caller is already on the UI thread, and
            // queues it otherwise.
            activity.runOnUiThread(() -> dispatchDelayedTouch(owner));
        }
        catch (Throwable undeclared)
        {
            // An InterruptedException from sleep, or any failure from getActivity or
            // runOnUiThread, leaves unchanged and without a checked declaration.
            throw rethrow(undeclared);
        }
    }

    @Override
    public Object invoke()
    {
        runDelayed();
        // Kotlin callers receive Unit as the function's result.
        return Unit.INSTANCE;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    private final SwipeActionCallback owner;
}
