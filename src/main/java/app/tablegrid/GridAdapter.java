/*
 * The adapter contract a TableView grid needs. It covers view types per position for cells, row
 * headers and column headers; factory methods that create the matching view holders; bind methods
 * that fill a holder with a value and its position; the corner view; and access to the owning
 * TableView.
 */
package app.tablegrid;

import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.ITableAdapter;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

public interface GridAdapter extends ITableAdapter {
    TableView getTableView();

    int getCellViewType(int position);

    /**
     * Column and row together locate the value within the two-dimensional cell data.
     */
    void bindCellViewHolder(AbstractViewHolder holder, Object value, int column, int row);

    /**
     * GridView.setData calls this at most once, when the corner view is first needed.
     */
    View createCornerView(ViewGroup parent);

    int getRowHeaderViewType(int position);

    int getColumnHeaderViewType(int position);

    AbstractViewHolder createColumnHeaderViewHolder(ViewGroup parent, int viewType);

    AbstractViewHolder createRowHeaderViewHolder(ViewGroup parent, int viewType);

    AbstractViewHolder createCellViewHolder(ViewGroup parent, int viewType);

    void bindColumnHeaderViewHolder(AbstractViewHolder holder, Object value, int position);

    void bindRowHeaderViewHolder(AbstractViewHolder holder, Object value, int position);
}
