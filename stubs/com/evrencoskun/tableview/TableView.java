// Stands in for the evrencoskun TableView library's TableView (the library is not served here): a frame
// holding three RecyclerViews, the column headers along the top, the row headers down the left and the
// rows of cells beside them, laid out with the adapters the code gives it. Rows scroll together with the
// row headers, and every row scrolls sideways together with the column headers; each column takes the
// width of the widest header or cell seen in it.
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.adapter.ITableAdapter;
import com.evrencoskun.tableview.handler.SelectionHandler;
import com.evrencoskun.tableview.layoutmanager.ColumnLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TableView extends FrameLayout {
    private final SparseIntArray columnWidths = new SparseIntArray();
    private final RecyclerView columnHeaderRecyclerView;
    private final RecyclerView rowHeaderRecyclerView;
    private final RecyclerView cellRecyclerView;
    private final ColumnLayoutManager columnHeaderLayoutManager;
    private final ColumnLayoutManager cellLayoutManager;
    private final SelectionHandler selectionHandler = new SelectionHandler();
    private final List<RecyclerView> rows = new ArrayList<>();
    private ITableAdapter adapter;
    private com.evrencoskun.tableview.listener.ITableViewListener tableViewListener;
    private boolean ignoreSelectionColors;
    private boolean syncing;
    private boolean columnsRefreshPosted;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        columnHeaderLayoutManager = new ColumnLayoutManager(context, LinearLayoutManager.HORIZONTAL, columnWidths);
        cellLayoutManager = new ColumnLayoutManager(context, LinearLayoutManager.VERTICAL, columnWidths);

        columnHeaderRecyclerView = new RecyclerView(context);
        columnHeaderRecyclerView.setLayoutManager(columnHeaderLayoutManager);
        addView(columnHeaderRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rowHeaderRecyclerView = new RecyclerView(context);
        rowHeaderRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(rowHeaderRecyclerView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        cellRecyclerView = new RecyclerView(context);
        cellRecyclerView.setLayoutManager(cellLayoutManager);
        addView(cellRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Vertical scrolling of the rows and the row headers follows whichever one the user moves.
        rowHeaderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                follow(cellRecyclerView, 0, dy);
            }
        });
        cellRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                follow(rowHeaderRecyclerView, 0, dy);
            }
        });
        columnHeaderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                followRows(null, dx);
            }
        });
    }

    private void follow(RecyclerView other, int dx, int dy) {
        if (syncing || (dx == 0 && dy == 0)) {
            return;
        }
        syncing = true;
        other.scrollBy(dx, dy);
        syncing = false;
    }

    private void followRows(RecyclerView source, int dx) {
        if (syncing || dx == 0) {
            return;
        }
        syncing = true;
        if (source != null) {
            columnHeaderRecyclerView.scrollBy(dx, 0);
        }
        for (RecyclerView row : rows) {
            if (row != source && row.isAttachedToWindow()) {
                row.scrollBy(dx, 0);
            }
        }
        syncing = false;
    }

    /** Called by the cell adapter for each row view it makes: the row scrolls sideways with the others. */
    public void attachRow(RecyclerView row) {
        rows.add(row);
        row.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                followRows(recyclerView, dx);
            }
        });
    }

    /** Brings a freshly bound row to the column headers' sideways position once it is laid out. */
    public void syncRowScroll(RecyclerView row) {
        row.post(() -> {
            int offset = columnHeaderRecyclerView.computeHorizontalScrollOffset() - row.computeHorizontalScrollOffset();
            if (offset != 0) {
                boolean wasSyncing = syncing;
                syncing = true;
                row.scrollBy(offset, 0);
                syncing = wasSyncing;
            }
        });
    }

    /**
     * Gives the view of a header or cell in the given column the column's width, widening the column
     * (and redrawing the shown columns) when this view needs more room.
     */
    public void fitColumnWidth(int column, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
        int heightSpec = params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
        int width = view.getMeasuredWidth();
        int known = columnWidths.get(column, -1);
        if (width > known) {
            columnWidths.put(column, width);
            if (known != -1) {
                refreshColumns();
            }
        } else {
            width = known;
        }
        params.width = width;
        view.setLayoutParams(params);
    }

    private void refreshColumns() {
        if (columnsRefreshPosted) {
            return;
        }
        columnsRefreshPosted = true;
        post(() -> {
            columnsRefreshPosted = false;
            if (columnHeaderRecyclerView.getAdapter() != null) {
                columnHeaderRecyclerView.getAdapter().notifyDataSetChanged();
            }
            for (RecyclerView row : rows) {
                if (row.getAdapter() != null) {
                    row.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The headers are measured first; the cells then take the space right of the row headers and
        // below the column headers.
        int widthLimit = atMost(widthMeasureSpec);
        int heightLimit = atMost(heightMeasureSpec);
        rowHeaderRecyclerView.measure(widthLimit, heightLimit);
        columnHeaderRecyclerView.measure(widthLimit, heightLimit);
        int rowHeaderWidth = rowHeaderRecyclerView.getMeasuredWidth();
        int columnHeaderHeight = columnHeaderRecyclerView.getMeasuredHeight();
        ((LayoutParams) columnHeaderRecyclerView.getLayoutParams()).leftMargin = rowHeaderWidth;
        ((LayoutParams) rowHeaderRecyclerView.getLayoutParams()).topMargin = columnHeaderHeight;
        LayoutParams cellParams = (LayoutParams) cellRecyclerView.getLayoutParams();
        cellParams.leftMargin = rowHeaderWidth;
        cellParams.topMargin = columnHeaderHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static int atMost(int measureSpec) {
        return MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED
                ? measureSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(measureSpec), MeasureSpec.AT_MOST);
    }

    /** The adapter makes its three RecyclerView adapters for this table, which then show them. */
    public void setAdapter(ITableAdapter adapter) {
        this.adapter = adapter;
        adapter.setTableView(this);
        columnHeaderRecyclerView.setAdapter(adapter.getColumnHeaderAdapter());
        rowHeaderRecyclerView.setAdapter(adapter.getRowHeaderAdapter());
        cellRecyclerView.setAdapter(adapter.getCellAdapter());
    }

    public ITableAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getColumnHeaderRecyclerView() {
        return columnHeaderRecyclerView;
    }

    public RecyclerView getRowHeaderRecyclerView() {
        return rowHeaderRecyclerView;
    }

    public RecyclerView getCellRecyclerView() {
        return cellRecyclerView;
    }

    public ColumnLayoutManager getColumnHeaderLayoutManager() {
        return columnHeaderLayoutManager;
    }

    public ColumnLayoutManager getCellLayoutManager() {
        return cellLayoutManager;
    }

    public SelectionHandler getSelectionHandler() {
        return selectionHandler;
    }

    public void setTableViewListener(com.evrencoskun.tableview.listener.ITableViewListener listener) {
        this.tableViewListener = listener;
    }

    public com.evrencoskun.tableview.listener.ITableViewListener getTableViewListener() {
        return tableViewListener;
    }

    public void setIgnoreSelectionColors(boolean ignoreSelectionColors) {
        this.ignoreSelectionColors = ignoreSelectionColors;
    }

    public boolean isIgnoreSelectionColors() {
        return ignoreSelectionColors;
    }
}
