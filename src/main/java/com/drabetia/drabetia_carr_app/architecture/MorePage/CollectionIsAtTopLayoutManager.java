package com.drabetia.drabetia_carr_app.architecture.MorePage;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A single-span grid that never scrolls itself to bring a child into view.
 */
public final class CollectionIsAtTopLayoutManager extends GridLayoutManager {
    CollectionIsAtTopLayoutManager(Context context) {
        super(context, 1);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
        // Returning false stops RecyclerView from scrolling when a child asks to be shown, for
        // example on focus.
        return false;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }
}
