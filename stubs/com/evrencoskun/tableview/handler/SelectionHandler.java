// Stands in for the evrencoskun TableView library's SelectionHandler (the library is not served here):
// sets the selection state of every holder shown in a RecyclerView of the table.
package com.evrencoskun.tableview.handler;

import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.adapter.recyclerview.holder.SelectionState;

public class SelectionHandler {
    public void changeSelectionOfRecyclerView(RecyclerView recyclerView, SelectionState state) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof AbstractViewHolder) {
                ((AbstractViewHolder) holder).setSelected(state);
            }
        }
    }
}
