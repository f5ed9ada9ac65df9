package app.table.view;

import android.view.View;

/**
 * When the table lays out again, the cached sticky pivot header is dropped so the next draw binds
 * a fresh one for the new positions.
 */
final class PivotHeaderLayoutListener implements View.OnLayoutChangeListener {
    final PivotHeaderDecoration owner;

    PivotHeaderLayoutListener(PivotHeaderDecoration pivotHeaderDecoration) {
        this.owner = pivotHeaderDecoration;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PivotHeaderDecoration.setStickyHeader(this.owner, null);
    }
}
