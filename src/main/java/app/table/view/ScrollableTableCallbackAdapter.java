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
        cc.r_2.e(onItemActionListener, "scrollableItemsTableCallback");
        this.delegate = onItemActionListener;
    }

    @Override
    public void a(@NotNull RecyclerView.ViewHolder rowHeaderView, int i) {
        cc.r_2.e(rowHeaderView, "rowHeaderView");
        OnItemActionListener onItemActionListener = this.delegate;
        View view = rowHeaderView.itemView;
        cc.r_2.d(view, "rowHeaderView.itemView");
        onItemActionListener.onItemAction(i, view);
    }

    /**
     * Only the second index reaches the listener; the first is dropped.
     */
    @Override
    public void b(@NotNull RecyclerView.ViewHolder cellView, int i, int i2) {
        cc.r_2.e(cellView, "cellView");
        OnItemActionListener onItemActionListener = this.delegate;
        View view = cellView.itemView;
        cc.r_2.d(view, "cellView.itemView");
        onItemActionListener.onItemAction(i2, view);
    }

    /**
     * Unlike a, this forwards only when the holder is a RowHeaderViewHolder and ignores any other
     * holder.
     */
    @Override
    public void c(@NotNull RecyclerView.ViewHolder rowHeaderView, int i) {
        cc.r_2.e(rowHeaderView, "rowHeaderView");
        if (rowHeaderView instanceof RowHeaderViewHolder) {
            OnItemActionListener onItemActionListener = this.delegate;
            View view = rowHeaderView.itemView;
            cc.r_2.d(view, "rowHeaderView.itemView");
            onItemActionListener.onItemAction(i, view);
        }
    }

    @Override
    public void d(@NotNull RecyclerView.ViewHolder cellView, int i, int i2) {
        cc.r_2.e(cellView, "cellView");
        OnItemActionListener onItemActionListener = this.delegate;
        View view = cellView.itemView;
        cc.r_2.d(view, "cellView.itemView");
        onItemActionListener.onItemAction(i2, view);
    }
}
