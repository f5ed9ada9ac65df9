/*
 * Waits 500 ms on the thread that calls invoke, then posts to the UI thread a call to the owner's
 * applySwipeOffset for one view holder, with 0.0f and a fixed offset. The owner, holder and offset
 * are captured at construction and never change. invoke runs runDelayed and returns Unit.
 */
package app.animation;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.collection2.CollectionRowViewHolder;

import kotlin.Unit;

final class ViewHolderResetTask extends Lambda implements Function0
{
    ViewHolderResetTask(final SwipeActionCallback owner, final CollectionRowViewHolder viewHolder,
                        final float offset)
    {
        // Arity 0 matches Function0.
        super(0);
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.offset = offset;
    }

    private static void resetViewHolder(final SwipeActionCallback owner,
                                        final CollectionRowViewHolder viewHolder, final float offset)
    {
        // Passes 0.0f as the middle argument and the stored offset as the last.
        owner.applySwipeOffset(viewHolder, 0.0f, offset);
    }

    public final void runDelayed()
    {
        try
        {
            // The sleep runs on the invoking thread, not on the UI thread.
            Thread.sleep(500L);
            final Activity activity = MainActivity.getActivity();
            final SwipeActionCallback owner = this.owner;
            final CollectionRowViewHolder viewHolder = this.viewHolder;
            final float offset = this.offset;
            // If the caller is already on the UI thread, runOnUiThread runs the step immediately.
            activity.runOnUiThread(() -> resetViewHolder(owner, viewHolder, offset));
        }
        catch (Throwable undeclared)
        {
            // InterruptedException and any runtime failure pass through unchanged, with no
            // wrapping.
            throw rethrow(undeclared);
        }
    }

    @Override
    public Object invoke()
    {
        runDelayed();
        // Unit is the Function0 result that Kotlin callers expect.
        return Unit.INSTANCE;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    private final SwipeActionCallback owner;

    private final CollectionRowViewHolder viewHolder;

    /**
     * The value handed to applySwipeOffset after the 0.0f argument.
     */
    private final float offset;
}
