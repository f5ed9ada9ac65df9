// Stands in for the evrencoskun TableView library's ITableViewListener under its short, renamed name
// ra.a_2: a = onRowHeaderClicked, b = onCellClicked(column, row), c = onRowHeaderLongPressed,
// d = onCellLongPressed(column, row).
package ra;

import androidx.recyclerview.widget.v2_2;

public interface a_2 {
    void a(v2_2 rowHeaderView, int row);

    void b(v2_2 cellView, int column, int row);

    void c(v2_2 rowHeaderView, int row);

    void d(v2_2 cellView, int column, int row);
}
