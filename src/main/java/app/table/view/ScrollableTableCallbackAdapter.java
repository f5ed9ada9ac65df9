/*
 * Adapts the TableView library's ITableViewListener callbacks to an OnItemActionListener. Each
 * click or long press is reduced to the row index plus the tapped holder's item view. Row-header
 * clicks, cell clicks and cell long presses are forwarded for any holder. Row-header long presses
 * are forwarded only from RowHeaderViewHolder instances.
 */
package app.table.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.listener.ITableViewListener;

import app.product.carousel.OnItemActionListener;

import org.jetbrains.annotations.NotNull;

public final class ScrollableTableCallbackAdapter implements ITableViewListener {
    /**
     * Receives every forwarded event; the constructor rejects null.
     */
    private final OnItemActionListener delegate;

    public ScrollableTableCallbackAdapter(OnItemActionListener onItemActionListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onItemActionListener, "scrollableItemsTableCallback");
        this.delegate = onItemActionListener;
    }

    @Override
    public void onRowHeaderClicked(@NotNull RecyclerView.ViewHolder rowHeaderView, int row) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowHeaderView, "rowHeaderView");
        OnItemActionListener onItemActionListener = this.delegate;
        View view = rowHeaderView.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "rowHeaderView.itemView");
        onItemActionListener.onItemAction(row, view);
    }

    /**
     * Only the row reaches the listener; the column is dropped.
     */
    @Override
    public void onCellClicked(@NotNull RecyclerView.ViewHolder cellView, int column, int row) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cellView, "cellView");
        OnItemActionListener onItemActionListener = this.delegate;
        View view = cellView.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "cellView.itemView");
        onItemActionListener.onItemAction(row, view);
    }

    /**
     * Unlike onRowHeaderClicked, this forwards only when the holder is a RowHeaderViewHolder and ignores any other
     * holder.
     */
    @Override
    public void onRowHeaderLongPressed(@NotNull RecyclerView.ViewHolder rowHeaderView, int row) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowHeaderView, "rowHeaderView");
        if (rowHeaderView instanceof RowHeaderViewHolder) {
            OnItemActionListener onItemActionListener = this.delegate;
            View view = rowHeaderView.itemView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "rowHeaderView.itemView");
            onItemActionListener.onItemAction(row, view);
        }
    }

    /**
     * Forwards the same arguments as onCellClicked, so the listener cannot tell a long press on a
     * cell from a click.
     */
    @Override
    public void onCellLongPressed(@NotNull RecyclerView.ViewHolder cellView, int column, int row) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cellView, "cellView");
        OnItemActionListener onItemActionListener = this.delegate;
        View view = cellView.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "cellView.itemView");
        onItemActionListener.onItemAction(row, view);
    }
}
