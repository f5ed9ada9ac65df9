/*
 * Binds the shared table model to TableView cells, drawing pivot rows as facet titles and product
 * rows from their models. Binding the row header thirty rows before the end of the loaded rows
 * fires the lazy-load callback while more rows remain. The corner view shows the total product
 * count. Touches on the table stop ancestor views from taking over the gesture.
 */
package app.table.view

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.tablegrid.GridView
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.HorizontalStackView
import app.network.parsing.PartNumberGroup
import app.network.parsing.SurfacedProductList
import com.evrencoskun.tableview.TableView
import java.text.NumberFormat

/**
 * pivotIndices and the data model are shared with the presenter, so rows it inserts are counted
 * here at the next bind.
 */
class ScrollableTableAdapter(
    private var surfacedProductsData: SurfacedProductList,
    private val lazyLoadNextFiftyRows: () -> Unit,
    private val scrollableItemsTableViewDataModel: TableLayoutBuilder,
    private val pivotIndices: List<Int>,
    private val totalItemCount: Int
) : GridView() {

    /**
     * Set to the position of the column header bound most recently, and returned by
     * getCellViewType.
     */
    private var viewType = 0

    fun bindCell(holder: AbstractViewHolder, cellData: CellData?, columnPosition: Int, rowPosition: Int) {
        val cell = cellData as CellData
        val h = holder as CellViewHolder
        // A position listed in pivotIndices is a pivot row. Its list index is the facet index,
        // because the presenter adds one pivot per facet in order.
        if (!pivotIndices.contains(rowPosition)) {
            h.bindCell(cell)
        }
        else {
            h.bindPivot((surfacedProductsData.facets[pivotIndices.indexOf(rowPosition)] as PartNumberGroup).title)
        }
    }

    fun bindColumnHeader(holder: AbstractViewHolder, columnHeaderModel: ColumnHeaderModel?, position: Int) {
        viewType = position
        val h = holder as ColumnHeaderViewHolder
        if (columnHeaderModel != null) {
            h.bind(columnHeaderModel)
        }
    }

    fun bindRowHeader(holder: AbstractViewHolder, rowHeaderModel: RowHeaderModel?, rowPosition: Int) {
        val originalItemCount = scrollableItemsTableViewDataModel.rowHeaders.size
        val header = rowHeaderModel as RowHeaderModel
        val h = holder as RowHeaderViewHolder
        if (!pivotIndices.contains(rowPosition)) {
            h.bindRowHeader(header)
        }
        else {
            h.bindPivot((surfacedProductsData.facets[pivotIndices.indexOf(rowPosition)] as PartNumberGroup).title)
        }
        // Fires on exact equality only. Example: 53 loaded rows trigger the load when row 23 is
        // bound. With fewer than 30 rows the threshold is negative and never matches.
        if (rowPosition == originalItemCount - 30 && totalItemCount > originalItemCount) {
            lazyLoadNextFiftyRows()
        }
    }

    fun setupTouchListener(parent: TableView) {
        parent.setOnTouchListener { view, motionEvent -> onTableTouch(parent, view, motionEvent) }
    }

    companion object {
        // Keep the parent from intercepting this touch
        private fun onTableTouch(parent: TableView, view: View, motionEvent: MotionEvent): Boolean {
            // Turns off HorizontalStackView gestures and asks the table's ancestors not to
            // intercept. Returning false lets the table still handle the touch itself.
            HorizontalStackView.gesturesEnabled = false; parent.parent.requestDisallowInterceptTouchEvent(true); return false
        }
    }

    override fun getCellViewType(column: Int): Int {
        return viewType
    }

    override fun bindCellViewHolder(holder: AbstractViewHolder, cellItemModel: Any?, columnPosition: Int, rowPosition: Int) {
        bindCell(holder, cellItemModel as CellData?, columnPosition, rowPosition)
    }

    override fun bindRowHeaderViewHolder(holder: AbstractViewHolder, rowHeaderItemModel: Any?, rowPosition: Int) {
        bindRowHeader(holder, rowHeaderItemModel as RowHeaderModel?, rowPosition)
    }

    override fun bindColumnHeaderViewHolder(holder: AbstractViewHolder, columnHeaderItemModel: Any?, columnPosition: Int) {
        bindColumnHeader(holder, columnHeaderItemModel as ColumnHeaderModel?, columnPosition)
    }

    /**
     * Row and column headers each use a single view type.
     */
    override fun getRowHeaderViewType(position: Int): Int {
        return 0
    }

    override fun getColumnHeaderViewType(position: Int): Int {
        return 0
    }

    override fun createCellViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.table_view_cell_layout, parent, false)
        return CellViewHolder(layout)
    }

    override fun createColumnHeaderViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.table_view_column_header_layout, parent, false)
        return ColumnHeaderViewHolder(layout)
    }

    override fun createRowHeaderViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.table_view_row_header_layout, parent, false)
        return RowHeaderViewHolder(layout)
    }

    override fun createCornerView(parent: ViewGroup): View {
        val corner = LayoutInflater.from(parent.context).inflate(R.layout.table_view_corner_layout, parent, false)
        val productsCount = corner.findViewById<View>(R.id.corner_text) as TextView
        // Example: 1234 products in scope show as "1,234 Products" in a locale that groups with
        // commas, such as US English.
        productsCount.setText(NumberFormat.getIntegerInstance().format(surfacedProductsData.productsInScope.size) + " Products")
        return corner
    }

}
