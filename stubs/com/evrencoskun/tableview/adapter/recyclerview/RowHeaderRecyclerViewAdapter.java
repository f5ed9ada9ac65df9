// Stands in for the evrencoskun TableView library's RowHeaderRecyclerViewAdapter (the library is not
// served here): the row headers; a click or long press goes to the table's listener.
package com.evrencoskun.tableview.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.ITableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.List;

public class RowHeaderRecyclerViewAdapter extends AbstractRecyclerViewAdapter {
    private final ITableAdapter tableAdapter;

    public RowHeaderRecyclerViewAdapter(Context context, List items, ITableAdapter tableAdapter) {
        super(context, items);
        this.tableAdapter = tableAdapter;
    }

    @Override
    public int getItemViewType(int position) {
        return tableAdapter.getRowHeaderViewType(position);
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractViewHolder holder = tableAdapter.createRowHeaderViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(view -> {
            TableView tableView = tableAdapter.getTableView();
            int row = holder.getAdapterPosition();
            if (row != -1 && tableView.getTableViewListener() != null) {
                tableView.getTableViewListener().onRowHeaderClicked(holder, row);
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            TableView tableView = tableAdapter.getTableView();
            int row = holder.getAdapterPosition();
            if (row == -1 || tableView.getTableViewListener() == null) {
                return false;
            }
            tableView.getTableViewListener().onRowHeaderLongPressed(holder, row);
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        tableAdapter.bindRowHeaderViewHolder(holder, getItem(position), position);
    }
}
