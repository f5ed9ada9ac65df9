/*
 * Base table adapter that connects column headers, row headers and cells to the three RecyclerView
 * adapters of a TableView. setTableView must come first: it creates the adapters, and every setter
 * uses tableView and the adapters without a null check. setData applies all three lists, then adds
 * the corner view once they are all non-empty; later calls only show or hide it according to the
 * row headers. Listeners hear each stored change, and null lists are ignored.
 */
package app.tablegrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Iterator;
import java.util.List;

import com.evrencoskun.tableview.TableView;

import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.ColumnHeaderRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.RowHeaderRecyclerViewAdapter;

public abstract class GridView implements GridAdapter {
    private TableView tableView;
    private ColumnHeaderRecyclerViewAdapter columnHeaderAdapter;
    private RowHeaderRecyclerViewAdapter rowHeaderAdapter;
    private CellRecyclerViewAdapter cellAdapter;
    /**
     * width and height size the corner view when it is created; width is also the row header
     * width.
     */
    private int width;
    private int height;
    private List listeners;
    /**
     * Created at most once, by setData.
     */
    private View cornerView;
    protected List columnHeaders;
    protected List rowHeaders;
    protected List cells;

    /**
     * Listeners are called in list order with the same list that was just stored.
     */
    private void notifyCellsChanged(List cells) {
        if (this.listeners != null) {
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                GridListener listener = (GridListener)iterator.next();
                listener.onCellsChanged(cells);
            }
        }

    }

    private void notifyColumnHeadersChanged(List columnHeaders) {
        if (this.listeners != null) {
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                GridListener listener = (GridListener)iterator.next();
                listener.onColumnHeadersChanged(columnHeaders);
            }
        }

    }

    private void notifyRowHeadersChanged(List rowHeaders) {
        if (this.listeners != null) {
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                GridListener listener = (GridListener)iterator.next();
                listener.onRowHeadersChanged(rowHeaders);
            }
        }

    }

    private void createAdapters() {
        Context context = this.tableView.getContext();
        // The adapters start with whatever the fields hold now, which is null before any data has
        // been set; later setters replace the contents through setItems.
        this.columnHeaderAdapter = new ColumnHeaderRecyclerViewAdapter(context, this.columnHeaders, this);
        this.rowHeaderAdapter = new RowHeaderRecyclerViewAdapter(context, this.rowHeaders, this);
        // The cell adapter takes the TableView itself rather than this adapter.
        this.cellAdapter = new CellRecyclerViewAdapter(context, this.cells, this.tableView);
    }

    /**
     * Both ranges are inserted at the same viewTop, so row headers stay aligned with their cell
     * rows.
     */
    private void updateRowAndCellData(int viewTop, List rowHeaders, List cells) {
        this.rowHeaderAdapter.addItemRange(viewTop, rowHeaders);
        this.cellAdapter.addItemRange(viewTop, cells);
    }

    /**
     * Resizes an existing corner view immediately; otherwise the width is only used when the
     * corner view is created.
     */
    public void setRowHeaderWidth(int width) {
        this.width = width;
        if (this.cornerView != null) {
            this.cornerView.getLayoutParams().width = width;
            this.cornerView.requestLayout();
        }

    }

    public void setTableView(TableView tableView) {
        this.tableView = tableView;
        this.createAdapters();
    }

    @Override
    public TableView getTableView() {
        return this.tableView;
    }

    public void updateRowsAndCellsAsync(int viewTop, List rowHeaders, List cells) {
        final GridView grid = this;

        // View.post runs the insertion later on the UI thread, so this method can be called from a
        // background thread.
        this.tableView.getRowHeaderRecyclerView().post(() -> {
            grid.updateRowAndCellData(viewTop, rowHeaders, cells);
        });
    }

    public CellRecyclerViewAdapter getCellAdapter() {
        return this.cellAdapter;
    }

    public ColumnHeaderRecyclerViewAdapter getColumnHeaderAdapter() {
        return this.columnHeaderAdapter;
    }

    public RowHeaderRecyclerViewAdapter getRowHeaderAdapter() {
        return this.rowHeaderAdapter;
    }

    public void setData(List columnHeaders, List rowHeaders, List cells) {
        this.setColumnHeaders(columnHeaders);
        this.setRowHeaders(rowHeaders);
        this.setCells(cells);
        // The corner view is created only when all three lists are non-empty, a TableView is set
        // and none exists yet; for example, a first call with empty row headers creates none, and
        // a later call with full data creates it.
        if (columnHeaders != null && !columnHeaders.isEmpty() && rowHeaders != null && !rowHeaders.isEmpty() && cells != null && !cells.isEmpty() && this.tableView != null && this.cornerView == null) {
            this.cornerView = this.createCornerView((ViewGroup)this.tableView);
            // The size comes from setRowHeaderWidth and setHeight called beforehand, and is 0 for
            // any that were not.
            this.tableView.addView(this.cornerView, new FrameLayout.LayoutParams(this.width, this.height));
        } else {
            if (this.cornerView != null) {
                // Once the corner view exists, its visibility follows the row headers alone: shown
                // when there are some, gone when they are null or empty.
                if (rowHeaders != null && !rowHeaders.isEmpty()) {
                    this.cornerView.setVisibility(View.VISIBLE);
                } else {
                    this.cornerView.setVisibility(View.GONE);
                }
            }

        }
    }

    public void setCells(List cells) {
        // Null means "leave unchanged", not "clear"; pass an empty list to clear.
        if (cells == null) {
            return;
        }
        this.cells = cells;
        // Drops the cached cell widths so they are measured again for the new content.
        this.tableView.getCellLayoutManager().clearCachedWidths();
        this.cellAdapter.setItems(this.cells);
        this.notifyCellsChanged(this.cells);
    }

    public void setHeight(int height) {
        // Affects only a corner view created after this call; an existing one keeps its height.
        this.height = height;
    }

    public void setColumnHeaders(List columnHeaders) {
        if (columnHeaders == null) {
            return;
        }
        this.columnHeaders = columnHeaders;
        // Clears the cached column header widths for the same reason the cell widths are cleared.
        this.tableView.getColumnHeaderLayoutManager().clearCachedWidths();
        this.columnHeaderAdapter.setItems(this.columnHeaders);
        this.notifyColumnHeadersChanged(columnHeaders);
    }

    public void setRowHeaders(List rowHeaders) {
        if (rowHeaders == null) {
            return;
        }
        this.rowHeaders = rowHeaders;
        // Unlike cells and column headers, row headers have no width cache to clear here.
        this.rowHeaderAdapter.setItems(this.rowHeaders);
        this.notifyRowHeadersChanged(this.rowHeaders);
    }
}
