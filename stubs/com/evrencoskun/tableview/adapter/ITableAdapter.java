// Stands in for the evrencoskun TableView library's table adapter interface (the library is not served
// here): what the table and its RecyclerView adapters call to make the adapters and to create and bind
// the views. The project's app.tablegrid.GridAdapter is its copy of this interface.
package com.evrencoskun.tableview.adapter;

import android.view.ViewGroup;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.ColumnHeaderRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.RowHeaderRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

public interface ITableAdapter {
    /** Makes the three RecyclerView adapters for the table. */
    void setTableView(TableView tableView);

    TableView getTableView();

    ColumnHeaderRecyclerViewAdapter getColumnHeaderAdapter();

    RowHeaderRecyclerViewAdapter getRowHeaderAdapter();

    CellRecyclerViewAdapter getCellAdapter();

    int getCellViewType(int position);

    int getRowHeaderViewType(int position);

    int getColumnHeaderViewType(int position);

    AbstractViewHolder createCellViewHolder(ViewGroup parent, int viewType);

    AbstractViewHolder createRowHeaderViewHolder(ViewGroup parent, int viewType);

    AbstractViewHolder createColumnHeaderViewHolder(ViewGroup parent, int viewType);

    void bindCellViewHolder(AbstractViewHolder holder, Object value, int column, int row);

    void bindRowHeaderViewHolder(AbstractViewHolder holder, Object value, int position);

    void bindColumnHeaderViewHolder(AbstractViewHolder holder, Object value, int position);
}
