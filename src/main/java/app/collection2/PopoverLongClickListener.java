package app.collection2;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * {@link android.view.View.OnLongClickListener} class applied to a collection row.
 */
public final class PopoverLongClickListener implements View.OnLongClickListener {
    final CollectionRowViewHolder owner;
    final Function1 callback;

    /**
     * Sets the row's long-press flag and invokes the callback with the row position.
     */
    @Override
    public boolean onLongClick(View v) {
        // The flag is set so that PopoverTouchListener skips its callback on the release that ends
        // this press.
        owner.setAnimating(true);
        callback.invoke(owner.getRowPosition());
        // Returning true consumes the long click.
        return true;
    }

    /**
     * Instantiates a new PopoverLongClickListener.
     *
     * @param owner  the row's view holder
     * @param callback  a click callback
     */
    PopoverLongClickListener(CollectionRowViewHolder owner, Function1 callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
