// Stands in for the evrencoskun TableView library's column header and cell layout managers (the library
// is not served here): a LinearLayoutManager whose table keeps one width per column;
// clearCachedWidths forgets them so the columns are measured again for new content.
package com.evrencoskun.tableview.layoutmanager;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ColumnLayoutManager extends LinearLayoutManager {
    private final SparseIntArray columnWidths;

    public ColumnLayoutManager(Context context, int orientation, SparseIntArray columnWidths) {
        super(context, orientation, false);
        this.columnWidths = columnWidths;
    }

    public void clearCachedWidths() {
        columnWidths.clear();
    }
}
