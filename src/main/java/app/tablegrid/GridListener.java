/*
 * Callbacks with empty default bodies, so subclasses override only the changes they care about.
 * GridView calls them after each setter has stored new non-null data, passing that same list.
 */
package app.tablegrid;

import java.util.List;

public abstract class GridListener {
    public void onColumnHeadersChanged(List columnHeaders) {
    }

    public void onRowHeadersChanged(List rowHeaders) {
    }

    public void onCellsChanged(List cells) {
    }
}
