/*
 * Bridges SelectableLayoutManager's item events to a LineDragCallback: drag and swipe activity set
 * its animating and suppressLog flags, and a selected item is passed to clearView with the panel's
 * page view.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex

import androidx.recyclerview.widget.RecyclerView
import app.bravivex.SelectableLayoutManager

class PadSwipeCallback(private val panel: BraviVexPanel, private val adapter: LineDragCallback) : SelectableLayoutManager(adapter) {

    override fun onItemReleased(viewHolder: RecyclerView.ViewHolder) {
        // Releases are dropped unless selection mode is 1, the adapter is enabled and
        // autoCloseEnabled is true, not null.
        if (panel.preferencesController.selectionMode() == 1 && adapter.enabled && panel.autoCloseEnabled == true) {
            adapter.isLongPressDragEnabled()
            super.onItemReleased(viewHolder)
        }
    }

    override fun onItemSelected(viewHolder: RecyclerView.ViewHolder) {
        panel.pageView?.let { adapter.clearView(it, viewHolder) }
    }

    override fun onDragActive(active: Boolean) {
        adapter.animating = active
    }

    override fun onSwipeActive(active: Boolean) {
        adapter.suppressLog = active
    }
}
