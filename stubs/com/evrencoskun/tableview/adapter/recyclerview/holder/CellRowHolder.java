// Stands in for the evrencoskun TableView library's holder of one row of cells (the library is not served
// here): the row is a horizontal RecyclerView of cell holders.
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import androidx.recyclerview.widget.RecyclerView;

public class CellRowHolder extends AbstractViewHolder {
    public final RecyclerView rowRecyclerView;

    public CellRowHolder(RecyclerView rowRecyclerView) {
        super(rowRecyclerView);
        this.rowRecyclerView = rowRecyclerView;
    }
}
