// Stands in for the evrencoskun TableView library's ITableViewListener (the library is not served here),
// with the members the table's adapters call.
package com.evrencoskun.tableview.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface ITableViewListener {
    void onRowHeaderClicked(RecyclerView.ViewHolder rowHeaderView, int row);

    void onCellClicked(RecyclerView.ViewHolder cellView, int column, int row);

    void onRowHeaderLongPressed(RecyclerView.ViewHolder rowHeaderView, int row);

    void onCellLongPressed(RecyclerView.ViewHolder cellView, int column, int row);
}
