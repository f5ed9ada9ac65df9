// Stands in for the evrencoskun TableView library's selection state of a cell or header holder (the
// library is not served here).
package com.evrencoskun.tableview.adapter.recyclerview.holder;

public enum SelectionState {
    SELECTED,
    UNSELECTED,
    SHADOWED
}
