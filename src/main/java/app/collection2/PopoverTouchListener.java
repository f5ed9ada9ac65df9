package app.collection2;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * {@link android.view.View.OnTouchListener} class applied to a collection row.
 *
 * <p>On touch release, clears a pending long-press flag, or otherwise invokes the callback with the row position.
 */
public final class PopoverTouchListener implements View.OnTouchListener {
    final CollectionRowViewHolder owner;
    final Function1 callback;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Integer action;
        if (event == null) {
            action = null;
        } else {
            action = event.getAction();
        }

        if (action != null && action == MotionEvent.ACTION_UP) {
            // A long press sets this flag, so the release that ends it is consumed here instead of
            // firing the click callback.
            if (owner.isAnimating()) {
                owner.setAnimating(false);
            } else {
                callback.invoke(owner.getRowPosition());
            }
        }

        // Returning false lets the view's own click and long-click handling still see the event.
        return false;
    }

    /**
     * Instantiates a new PopoverTouchListener.
     *
     * @param owner  the row's view holder
     * @param callback  a click callback
     */
    PopoverTouchListener(CollectionRowViewHolder owner, Function1 callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
