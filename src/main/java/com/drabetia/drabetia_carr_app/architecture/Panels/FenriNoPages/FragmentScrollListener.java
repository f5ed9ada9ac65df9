package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws each attached cell's FenriNoDecoration (borders and separator lines) under and over the
 * cell views of a flow page.
 */
class FragmentScrollListener extends RecyclerView.ItemDecoration {
    final FenriNoFragment fragment;

    FragmentScrollListener(FenriNoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            FenriNoDecoration decoration = fragment.getHolderForView(child);
            if (decoration != null) {
                decoration.drawUnder(canvas, parent, child);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            FenriNoDecoration decoration = fragment.getHolderForView(child);
            if (decoration != null) {
                decoration.drawOver(canvas, parent, child);
            }
        }
    }
}
