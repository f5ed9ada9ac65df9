/*
 * One-shot listener: on any scroll-state change where the list cannot scroll further down, it has
 * the fragment schedule a scroll check and then removes itself, so it must be added again to fire
 * a second time.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import androidx.recyclerview.widget.RecyclerView;

class BottomReachedScrollListener extends RecyclerView.OnScrollListener {
    
    final FenriNoFragment panel;

    BottomReachedScrollListener(FenriNoFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
       super.onScrollStateChanged(recyclerView, newState);
        if ( !recyclerView.canScrollVertically(1) )
        {
            panel.scheduleScrollCheck();
            panel.recyclerView.removeOnScrollListener(this);
        }
    }
}
