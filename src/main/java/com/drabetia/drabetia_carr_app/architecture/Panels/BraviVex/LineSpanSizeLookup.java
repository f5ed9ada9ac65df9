/*
 * Gives the line grid its span sizes, reading the current item count from the panel's adapter on
 * each call.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import androidx.recyclerview.widget.GridLayoutManager;

import app.bravivex.BraviVexAdapter;

public final class LineSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final BraviVexPanel panel;

    LineSpanSizeLookup(BraviVexPanel braviVexPanel) {
        super();
        this.panel = braviVexPanel;
    }

    // The first row and the last two rows take two spans, all others one
    @Override
    public int getSpanSize(int position) {
        BraviVexAdapter adapter = BraviVexPanel.getLineContainerAdapter(this.panel);
        // For example, with 10 items, positions 0, 8 and 9 get 2 spans and positions 1 to 7 get 1.
        return position != adapter.getItemCount() - 1 && (BraviVexPanel.getLineContainerAdapter(this.panel)).getItemCount() - 2 != position && position != 0 ? 1 : 2;
    }
}
