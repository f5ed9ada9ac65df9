// Stands in for the evrencoskun TableView library's AbstractRecyclerViewAdapter (the library is not served
// here): a RecyclerView adapter over a list of items that can be replaced or extended.
package com.evrencoskun.tableview.adapter.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRecyclerViewAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    protected final Context context;
    protected List items;

    protected AbstractRecyclerViewAdapter(Context context, List items) {
        this.context = context;
        this.items = items == null ? new ArrayList() : new ArrayList(items);
    }

    public void setItems(List items) {
        this.items = items == null ? new ArrayList() : new ArrayList(items);
        notifyDataSetChanged();
    }

    public void addItemRange(int position, List newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        items.addAll(position, newItems);
        notifyItemRangeInserted(position, newItems.size());
    }

    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
