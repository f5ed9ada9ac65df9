// Stands in for the evrencoskun TableView library's AbstractSorterViewHolder (a column header holder;
// the library is not served here). No sorting is used by the callers.
package com.evrencoskun.tableview.sort;

import android.view.View;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

public abstract class AbstractSorterViewHolder extends AbstractViewHolder {
    public AbstractSorterViewHolder(View itemView) {
        super(itemView);
    }
}
