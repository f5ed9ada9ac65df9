package app.table.view;

import androidx.recyclerview.widget.p1_2;

final class PivotDataObserver extends p1_2 {
    final PivotHeaderDecoration owner;

    PivotDataObserver(PivotHeaderDecoration pivotHeaderDecoration) {
        this.owner = pivotHeaderDecoration;
    }

    /**
     * Drops the cached sticky header so the next draw binds a fresh one.
     */
    @Override
    public void a() {
        PivotHeaderDecoration.setStickyHeader(this.owner, null);
    }
}
