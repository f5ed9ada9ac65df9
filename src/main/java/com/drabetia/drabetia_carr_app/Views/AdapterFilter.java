/*
 * Filter that ignores the constraint: performFiltering returns the adapter's whole items list with
 * its size, and publishResults ignores those results and only tells the adapter its data changed.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.widget.Filter;

import java.util.List;

class AdapterFilter extends Filter
{
    final FilterableArrayAdapter adapter;

    AdapterFilter(FilterableArrayAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint)
    {
        FilterResults results = new FilterResults();
        results.values = adapter.items;
        // The cast requires adapter.items to be a List; the count is its size.
        results.count = ((List)results.values).size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results)
    {
        adapter.notifyDataSetChanged();
    }
}
