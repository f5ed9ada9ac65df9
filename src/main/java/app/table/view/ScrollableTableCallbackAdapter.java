package app.table.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.product.carousel.OnItemActionListener;

import org.jetbrains.annotations.NotNull;

/**
 * Forwards row-header and cell events to one OnItemActionListener, passing the holder's item view.
 */
public final class ScrollableTableCallbackAdapter implements ra.a_2 {
    private final OnItemActionListener delegate;

    public ScrollableTableCallbackAdapter(OnItemActionListener onItemActionListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onItemActionListener, "scrollableItemsTableCallback");
        this.delegate = onItemActionListener;
    }

    @Override
    public void a(@NotNull RecyclerView.ViewHolder rowHeaderView, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowHeaderView, "rowHeaderView");
        OnItemActionListener onItemActionListener = this.delegate;
        View view = rowHeaderView.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "rowHeaderView.itemView");
        onItemActionListener.onItemAction(i, view);
    }

    /**
     * Only the second index reaches the listener; the first is dropped.
     */
    @Override
    public void b(@NotNull RecyclerView.ViewHolder cellView, int i, int i2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cellView, "cellView");
        OnItemActionListener onItemActionListener = this.delegate;
        View view = cellView.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "cellView.itemView");
        onItemActionListener.onItemAction(i2, view);
    }

    /**
     * Unlike a, this forwards only when the holder is a RowHeaderViewHolder and ignores any other
     * holder.
     */
    @Override
    public void c(@NotNull RecyclerView.ViewHolder rowHeaderView, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowHeaderView, "rowHeaderView");
        if (rowHeaderView instanceof RowHeaderViewHolder) {
            OnItemActionListener onItemActionListener = this.delegate;
            View view = rowHeaderView.itemView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "rowHeaderView.itemView");
            onItemActionListener.onItemAction(i, view);
        }
    }

    @Override
    public void d(@NotNull RecyclerView.ViewHolder cellView, int i, int i2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cellView, "cellView");
        OnItemActionListener onItemActionListener = this.delegate;
        View view = cellView.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "cellView.itemView");
        onItemActionListener.onItemAction(i2, view);
    }
}
