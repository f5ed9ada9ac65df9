/*
 * Adapter observer that clears the owning PivotHeaderDecoration's cached sticky header on a full
 * data change. The next draw then creates and binds a fresh header holder instead of showing stale
 * content.
 */
package app.table.view;

import androidx.recyclerview.widget.RecyclerView;

final class PivotDataObserver extends RecyclerView.AdapterDataObserver {
    final PivotHeaderDecoration owner;

    PivotDataObserver(PivotHeaderDecoration pivotHeaderDecoration) {
        this.owner = pivotHeaderDecoration;
    }

    @Override
    public void onChanged() {
        PivotHeaderDecoration.setStickyHeader(this.owner, null);
    }
}
