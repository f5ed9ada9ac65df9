/*
 * OrderListActions implementation that puts one fixed view into each CollectionHolder it is given,
 * runs an optional action on clear, does nothing on refresh and returns positions unchanged.
 */
package app.collections3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.collection2.CollectionHolder;
import app.collection2.OrderListActions;

import kotlin.jvm.internal.Intrinsics;

public final class ViewHolderBinder implements OrderListActions {
    @Override
    public void onAdapterChanged(RecyclerView.ViewHolder viewHolder) {
        // The holder must be a CollectionHolder; any other type fails the cast with
        // ClassCastException.
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        ((CollectionHolder) viewHolder).setContent(this.view);
    }

    @Override
    public void onClear() {

        // The action may be null, in which case clearing does nothing.
        if (this.action != null)
            this.action.run();
    }

    @Override
    public void onRefresh() {
    }

    /** A header row keeps its place. */
    @Override
    public Integer adjustPosition(Integer index) {
        return index;
    }

    public ViewHolderBinder(View view, Runnable action) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        this.action = action;
    }

    private final View view;
    private final Runnable action;
}
