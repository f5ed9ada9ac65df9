/*
 * Vertical container that shows one TableHeaderRow per section of a sectioned item and reuses row
 * views between binds. bind moves the current rows into a recycle pool and clears the layout. It
 * then builds one row for each section, taking rows from the pool first, and drops any pooled rows
 * that were left over. measureContainer predicts the container's height by adding up each
 * section's measured height.
 */
package app.table;

import android.content.Context;
import android.widget.LinearLayout;

import com.drabetia.drabetia_carr_app.Views.FenriNoCells.CellBinder;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.ArrayList;

import app.flow.FenriNoItem;
import app.flow.IntPair;

import table.PageSection;
import table.Sectioned;
import table.TableHeaderGroup;

public class FlowCellContainer extends LinearLayout implements CellBinder {
    private Sectioned model;
    private ArrayList<TableHeaderRow> recycledRows;
    /**
     * Rows shown by the most recent bind, in section order. The next bind turns them into the
     * recycle pool.
     */
    private ArrayList<TableHeaderRow> currentRows;

    public FlowCellContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    private void resetRecycled() {
        recycledRows = new ArrayList<>();
    }

    public static IntPair measureContainer(FenriNoItem data, Integer parentWidth) {
        TableHeaderGroup headerGroup = (TableHeaderGroup) data;
        int containerHeight = 0;
        // The first value of each section's IntPair is its height. For example, sections of 40 and
        // 56 px give 96.
        for (PageSection section : (ArrayList<PageSection>) headerGroup.getSections()) {
            containerHeight += TableHeaderRow.measureSection(section, parentWidth).first;
        }
        return new IntPair(containerHeight, parentWidth);
    }

    /**
     * Takes pooled rows from the front, so rows are reused in their old order. A new row is
     * created only when the pool is empty.
     */
    private TableHeaderRow obtainRow() {
        TableHeaderRow recycledRow = null;
        if (recycledRows.size() > 0) {
            recycledRow = recycledRows.get(0);
            recycledRows.remove(0);
        } else {
            recycledRow = new TableHeaderRow(MainActivity.getAppContext());
        }
        return recycledRow;
    }

    private void recycleRows() {
        // currentRows is null before the first bind, so the pool starts empty then.
        recycledRows = currentRows != null ? currentRows : new ArrayList<>();
        currentRows = new ArrayList<>();
        removeAllViewsInLayout();
    }

    @Override
    public void bind(FenriNoItem data, int parentHeight) {
        this.model = (Sectioned) data;
        // Must run before addRows, which pulls from the pool and appends to currentRows. For
        // example, if the last bind had 5 rows and this one has 3 sections, 3 rows are reused.
        recycleRows();
        addRows(parentHeight);
        // Discards the leftover pooled rows, such as the 2 unused ones in that example.
        resetRecycled();
    }

    /**
     * Depends on bind having set the model and both row lists first.
     */
    public void addRows(int parentHeight) {

        for (PageSection section : (ArrayList<PageSection>) model.getSections()) {
            TableHeaderRow tableRow = obtainRow();
            tableRow.bind(section, parentHeight);
            currentRows.add(tableRow);
            addView(tableRow);
        }
    }

}
