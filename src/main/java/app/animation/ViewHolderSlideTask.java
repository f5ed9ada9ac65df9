/*
 * Sleeps 500 ms on the invoking thread and then, on the UI thread, applies a fixed swipe offset to
 * one row view holder through the owner's applySwipeOffset. The holder and offset are bound at
 * construction. Each invoke repeats the same sleep and post, so calling it twice schedules the
 * call twice.
 */
package app.animation;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.collection2.CollectionRowViewHolder;

import kotlin.Unit;

final class ViewHolderSlideTask extends Lambda implements Function0
{
    ViewHolderSlideTask(final SwipeActionCallback owner, final CollectionRowViewHolder viewHolder,
                        final float offset)
    {
        // Arity 0 matches Function0.
        super(0);
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.offset = offset;
    }

    private static void slideViewHolder(final SwipeActionCallback owner,
                                        final CollectionRowViewHolder viewHolder, final float offset)
    {
        // The middle argument is fixed at 0.0f, and only the constructor's offset varies.
        owner.applySwipeOffset(viewHolder, 0.0f, offset);
    }

    public final void runDelayed()
    {
        try
        {
            // Blocks the calling thread; the view change happens only after the post.
            Thread.sleep(500L);
            final Activity activity = MainActivity.getActivity();
            final SwipeActionCallback owner = this.owner;
            final CollectionRowViewHolder viewHolder = this.viewHolder;
            final float offset = this.offset;
            // Locals carry the final fields into the posted lambda.
            activity.runOnUiThread(() -> slideViewHolder(owner, viewHolder, offset));
        }
        catch (Throwable undeclared)
        {
            // An InterruptedException from sleep escapes as an undeclared checked exception.
            throw rethrow(undeclared);
        }
    }

    @Override
    public Object invoke()
    {
        runDelayed();
        // Returns Unit so the call fits Kotlin's no-argument function type.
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
     * Becomes the last argument of applySwipeOffset.
     */
    private final float offset;
}
