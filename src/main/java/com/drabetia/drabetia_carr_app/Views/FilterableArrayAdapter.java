/*
 * ArrayAdapter that exposes its backing list as the public items field and returns, from
 * getFilter, the same AdapterFilter instance, built once per adapter.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

public class FilterableArrayAdapter extends ArrayAdapter {

    public List items;

    public FilterableArrayAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        items = objects;
    }

    private Filter filter = new AdapterFilter(this);

    @Override
    public Filter getFilter() {
        return filter;
    }
}
