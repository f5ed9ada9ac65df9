/*
 * Waits 500 ms on the calling thread, then on the UI thread calls the owner's applySwipeOffset for
 * one row view holder, passing 0.0f and the offset fixed at construction. invoke runs runDelayed,
 * which sleeps and then posts bounceViewHolder. All three fields are final, so each instance
 * repeats one fixed call.
 */
package app.animation;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.collection2.CollectionRowViewHolder;

import kotlin.Unit;

final class ViewHolderBounceTask extends Lambda implements Function0
{
    ViewHolderBounceTask(final SwipeActionCallback owner,
                         final CollectionRowViewHolder viewHolder, final float offset)
    {
        // Arity 0 matches Function0.
        super(0);
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.offset = offset;
    }

    private static void bounceViewHolder(final SwipeActionCallback owner,
                                         final CollectionRowViewHolder viewHolder, final float offset)
    {
        // The middle argument is the literal 0.0f, so only the stored offset differs between
        // instances.
        owner.applySwipeOffset(viewHolder, 0.0f, offset);
    }

    public final void runDelayed()
    {
        try
        {
            // Blocks the invoking thread for 500 ms; no view work happens before the post.
            Thread.sleep(500L);
            final Activity activity = MainActivity.getActivity();
            final SwipeActionCallback owner = this.owner;
            final CollectionRowViewHolder viewHolder = this.viewHolder;
            final float offset = this.offset;
            // The fields are copied into locals, and the lambda that runs on the UI thread
            // captures those locals.
            activity.runOnUiThread(() -> bounceViewHolder(owner, viewHolder, offset));
        }
        catch (Throwable undeclared)
        {
            // An InterruptedException from sleep is rethrown unchanged without being declared.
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

    private final CollectionRowViewHolder viewHolder;

    /**
     * Passed unchanged as the last argument of applySwipeOffset.
     */
    private final float offset;
}
