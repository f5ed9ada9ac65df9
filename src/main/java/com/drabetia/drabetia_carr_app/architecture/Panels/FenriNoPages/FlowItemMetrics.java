/*
 * Mutable record of one list cell's layout state, whose package-level fields are read and written
 * directly; a new instance starts with no nested decoration, not expanded and not hidden.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType;

public class FlowItemMetrics {
    int appliedOffset;
    int columnIndex;
    CellType pageData;
    int height;
    Boolean hidden;
    int index;
    int left;
    FenriNoDecoration nestedItem;
    int offset;
    Boolean pinned;
    boolean loaded;
    boolean selected;
    int spanCount;
    int rowCount;
    int sectionIndex;
    int width;
    int right;
    int position;
    boolean expanded;

    public FlowItemMetrics() {
        this.nestedItem = null;
        this.expanded = false;
        this.hidden = Boolean.valueOf(false);
    }
}
