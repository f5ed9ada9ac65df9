// Stands in for the evrencoskun TableView library's ITableViewListener under its short, renamed name
// ra.a_2: a = onRowHeaderClicked, b = onCellClicked(column, row), c = onRowHeaderLongPressed,
// d = onCellLongPressed(column, row).
package ra;

import androidx.recyclerview.widget.RecyclerView;

public interface a_2 {
    void a(RecyclerView.ViewHolder rowHeaderView, int row);

    void b(RecyclerView.ViewHolder cellView, int column, int row);

    void c(RecyclerView.ViewHolder rowHeaderView, int row);

    void d(RecyclerView.ViewHolder cellView, int column, int row);
}
