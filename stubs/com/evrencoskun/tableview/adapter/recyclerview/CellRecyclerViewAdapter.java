// Stands in for the evrencoskun TableView library's CellRecyclerViewAdapter (the library is not served
// here): one item per row (a list of cell values), each shown as a horizontal RecyclerView of cells that
// scrolls together with the column headers. A click or long press on a cell goes to the table's listener.
package com.evrencoskun.tableview.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.ITableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.adapter.recyclerview.holder.CellRowHolder;

import java.util.Collections;
import java.util.List;

public class CellRecyclerViewAdapter extends AbstractRecyclerViewAdapter {
    private final TableView tableView;

    public CellRecyclerViewAdapter(Context context, List items, TableView tableView) {
        super(context, items);
        this.tableView = tableView;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView rowView = new RecyclerView(context);
        rowView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rowView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rowView.setNestedScrollingEnabled(false);
        rowView.setItemAnimator(null);
        tableView.attachRow(rowView);
        return new CellRowHolder(rowView);
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        CellRowHolder rowHolder = (CellRowHolder) holder;
        Object row = getItem(position);
        rowHolder.rowRecyclerView.setAdapter(new RowAdapter(row instanceof List ? (List) row : Collections.emptyList(), rowHolder, position));
        tableView.syncRowScroll(rowHolder.rowRecyclerView);
    }

    /** The cells of one row. */
    private final class RowAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
        private final List cells;
        private final CellRowHolder rowHolder;
        private final int boundRow;

        RowAdapter(List cells, CellRowHolder rowHolder, int boundRow) {
            this.cells = cells;
            this.rowHolder = rowHolder;
            this.boundRow = boundRow;
        }

        /** The row's current position; rows inserted above move it after binding. */
        private int row() {
            int row = rowHolder.getAdapterPosition();
            return row == RecyclerView.NO_POSITION ? boundRow : row;
        }

        private ITableAdapter tableAdapter() {
            return tableView.getAdapter();
        }

        @Override
        public int getItemCount() {
            return cells.size();
        }

        @Override
        public int getItemViewType(int column) {
            return tableAdapter().getCellViewType(column);
        }

        @Override
        public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AbstractViewHolder holder = tableAdapter().createCellViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(view -> {
                int column = holder.getAdapterPosition();
                if (column != -1 && tableView.getTableViewListener() != null) {
                    tableView.getTableViewListener().onCellClicked(holder, column, row());
                }
            });
            holder.itemView.setOnLongClickListener(view -> {
                int column = holder.getAdapterPosition();
                if (column == -1 || tableView.getTableViewListener() == null) {
                    return false;
                }
                tableView.getTableViewListener().onCellLongPressed(holder, column, row());
                return true;
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(AbstractViewHolder holder, int column) {
            tableAdapter().bindCellViewHolder(holder, cells.get(column), column, row());
            tableView.fitColumnWidth(column, holder.itemView);
        }
    }
}
