// Stands in for the evrencoskun TableView library's ColumnHeaderRecyclerViewAdapter (the library is not
// served here): the column headers, each as wide as the widest view seen in its column.
package com.evrencoskun.tableview.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.evrencoskun.tableview.adapter.ITableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.List;

public class ColumnHeaderRecyclerViewAdapter extends AbstractRecyclerViewAdapter {
    private final ITableAdapter tableAdapter;

    public ColumnHeaderRecyclerViewAdapter(Context context, List items, ITableAdapter tableAdapter) {
        super(context, items);
        this.tableAdapter = tableAdapter;
    }

    @Override
    public int getItemViewType(int position) {
        return tableAdapter.getColumnHeaderViewType(position);
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return tableAdapter.createColumnHeaderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        tableAdapter.bindColumnHeaderViewHolder(holder, getItem(position), position);
        tableAdapter.getTableView().fitColumnWidth(position, holder.itemView);
    }
}
