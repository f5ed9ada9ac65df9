/*
 * Turns a product list grouped into facets into a table that fills in as the user scrolls. A blank
 * pivot row marks where each facet group starts. Product rows are fetched from the server in
 * batches of at most 50. Tapping a row broadcasts a page change that carries the links of the
 * neighbouring rows. The constructor computes the pivot positions, inserts the pivots that fall
 * inside the first rows, sends the first batch request and wires up the table view. Each
 * successful response goes through LoadResultHandler into appendProducts, which adds rows to the
 * shared model and hands only the new slice to the adapter.
 */
package app.table.view

import android.content.Intent
import android.view.View
import app.analytics.AnalyticsEvents
import broadcast.BroadcastSender
import filter.FilterLink
import app.network.ServerRequests
import app.product.carousel.OnItemActionListener
import com.evrencoskun.tableview.adapter.recyclerview.holder.SelectionState
import com.evrencoskun.tableview.adapter.recyclerview.holder.CellRowHolder
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData
import app.network.parsing.PartNumberGroup
import app.network.parsing.ProductSummary
import app.network.parsing.SurfacedProductList
import com.evrencoskun.tableview.TableView

class ScrollableItemsTablePresenter(
    private val tableContent: SurfacedProductList,
    private val tableView: TableView?,
    private val dataRequester: FilterLink?,
    private val title: String
) : OnItemActionListener {

    /**
     * Holds the full table, pivot rows included. displayRows refers to this same rowHeaders list,
     * so rows inserted here are visible through it.
     */
    private var originalDataModel = TableLayoutBuilder(tableContent.products)
    /**
     * Passed to the adapter as the callback it invokes when binding gets close to the end of the
     * loaded rows.
     */
    private val loadNextRowsCallback = ResetPivotHeaderAction(this)
    private var adapter: ScrollableTableAdapter? = null

    /**
     * Counts consecutive 500 responses. LoadResultHandler retries while this is below 5 and resets
     * it on success or when it gives up.
     */
    internal var retryCount: Int = 0
    /**
     * Size of the batch last requested. The handler adds it to loadedRowCount only when that batch
     * succeeds.
     */
    internal var batchSize = 0
    /**
     * Counts product rows only, never pivot rows, which is why requestNextBatch subtracts the
     * pivot count from totalRowCount.
     */
    internal var loadedRowCount = tableContent.products.size
    private var totalRowCount = 0

    /**
     * Request id from ServerRequests, kept so that cancelPendingLoad can cancel the request.
     */
    private var pendingLoadTask: Int? = null
    /**
     * Part numbers of all facets, flattened in facet order. Each batch takes its query keys from
     * this list by product index.
     */
    private val rowKeys = ArrayList<String>()
    /**
     * Table row index of each facet's pivot row, in ascending order with one entry per facet, so
     * indexOf(row) gives the facet index.
     */
    private val pivotIndices = ArrayList<Int>()

    private var displayRows: MutableList<RowHeaderModel>

    init {
        // Example: facets with 3 and 2 part numbers give pivots at 0 and 4, because each group
        // takes its products plus one pivot row. rowKeys then has size 5 and totalRowCount is 7.
        var currentPivotRowIndex = 0
        for (facetRow in tableContent.facets as List<PartNumberGroup>) {
            pivotIndices.add(currentPivotRowIndex)
            rowKeys.addAll(facetRow.partNumbers as List<String>)
            currentPivotRowIndex += facetRow.partNumbers.size + 1
        }
        totalRowCount = rowKeys.size + pivotIndices.size
        // Without facets there are no pivots or row keys, so the count falls back to all products
        // in scope.
        if (totalRowCount == 0) {
            totalRowCount = tableContent.productsInScope.size
        }

        for (index in pivotIndices) {
            // Ascending order matters because each insert shifts later rows down, which matches
            // positions that already count the pivots. Pivots beyond the loaded rows are left for
            // insertPivotRows.
            if (index >= originalDataModel.rowHeaders.size) break

            // Pivot rows carry an empty product. Their visible title comes from the facet when the
            // row is bound.
            originalDataModel.rowHeaders.add(index, RowHeaderModel(ProductSummary("", arrayListOf<Any>(), DynamicPageLinkData("", ""), hashMapOf<String, String>(), "", "")))

            val cellList: MutableList<CellData> = ArrayList()
            for (column in originalDataModel.columnHeaders) {
                cellList.add(CellData(""))
            }
            originalDataModel.cells.add(index, cellList)
        }

        // The adapter gets the row count including pivots and compares it with the loaded rows to
        // decide whether to ask for more.
        adapter = ScrollableTableAdapter(tableContent, loadNextRowsCallback, originalDataModel, pivotIndices, totalRowCount)
        displayRows = originalDataModel.rowHeaders

        // The first request goes out before the view is set up, and its response arrives later
        // through LoadResultHandler.
        requestNextBatch()
        setupTableView()
    }

    internal fun appendProducts(newData: SurfacedProductList) {
        val originalRows = originalDataModel.rowHeaders.size
        val newRows = ArrayList<RowHeaderModel>()

        // first() throws when there are no column headers, so the model must have at least one
        // column here.
        val shouldDisplayPrice = originalDataModel.columnHeaders.first().title == "Price"
        val newCells = ArrayList<MutableList<CellData>>()

        // Product rows are appended first so that the size checks in insertPivotRows see the grown
        // table.
        addProductRows(newData, shouldDisplayPrice, newCells, newRows)
        insertPivotRows(originalRows, newRows, newCells)

        // Only the new slice is handed over, together with the row count before it, which is where
        // the slice starts in the table.
        adapter?.updateRowsAndCellsAsync(originalRows, newRows, newCells)
    }

    /**
     * Adds each product to both the full model and the batch lists, with one cell per displayed
     * spec in map order.
     */
    private fun addProductRows(newData: SurfacedProductList, shouldDisplayPrice: Boolean, newCells: MutableList<MutableList<CellData>>, newRows: MutableList<RowHeaderModel>) {
        for (rowIndex in newData.products.indices) {
            val cellList: MutableList<CellData> = ArrayList()
            val product = newData.products[rowIndex]
            val specsToDisplay = product.specsToDisplay
            val priceHeader = newData.products[rowIndex].price
            val unitHeader = newData.products[rowIndex].unitOfMeasure
            for (displaySpec in specsToDisplay) {
                if (displaySpec.key == "System of Measurement") continue
                cellList.add(CellData(displaySpec.value))
            }
            // The same list object is stored here and in newCells, so the price cell appended
            // below ends up in both.
            originalDataModel.cells.add(cellList)

            if (shouldDisplayPrice) {
                // Example: price "4.20" with unit "Each" shows as two lines. A null or empty price
                // leaves the cell blank whatever the unit.
                val priceAndUnitOfMeasure = if (priceHeader.isNullOrEmpty()) "" else "$priceHeader\n$unitHeader"
                cellList.add(CellData(priceAndUnitOfMeasure, 21))
            }

            newCells.add(cellList)
            newRows.add(RowHeaderModel(newData.products[rowIndex]))
            originalDataModel.rowHeaders.add(RowHeaderModel(newData.products[rowIndex]))
        }
    }

    /**
     * Places the pivots that fall within the rows just appended, at their table index in the model
     * and at that index minus originalRows in the batch.
     */
    private fun insertPivotRows(originalRows: Int, newRows: MutableList<RowHeaderModel>, newCells: MutableList<MutableList<CellData>>) {
        for (index in pivotIndices) {
            // Pivots before this batch were inserted by earlier calls or by the constructor.
            if (index < originalRows) continue
            if (index >= originalDataModel.rowHeaders.size) break

            // Example: with originalRows 4, a pivot at 4 and two products appended (size 6), a
            // blank row goes to model index 4 and batch index 0. The size grows to 7 for the next
            // check.
            val tablePosition = index - originalRows
            newRows.add(tablePosition, RowHeaderModel(ProductSummary("", arrayListOf<Any>(), DynamicPageLinkData("", ""), hashMapOf<String, String>(), "", "")))
            originalDataModel.rowHeaders.add(index, RowHeaderModel(ProductSummary("", arrayListOf<Any>(), DynamicPageLinkData("", ""), hashMapOf<String, String>(), "", "")))

            val cellList: MutableList<CellData> = ArrayList()
            for (column in originalDataModel.columnHeaders) {
                cellList.add(CellData(""))
            }
            newCells.add(tablePosition, cellList)
            originalDataModel.cells.add(index, cellList)
        }
    }

    /**
     * Asks the server for the next product rows, at most 50. Keys are part numbers, or products in
     * scope when there are no facets.
     */
    fun requestNextBatch() {
        if (loadedRowCount < totalRowCount) {
            val queryKeyBuilder = StringBuilder()
            val displayPropList = ArrayList<String>()

            // Remaining product rows, capped at 50. Example: totalRowCount 7 with 2 pivots and 3
            // loaded gives 2.
            val loadUntilIndex = (totalRowCount - pivotIndices.size - loadedRowCount).coerceAtMost(50)
            batchSize = loadUntilIndex

            for (idx in loadedRowCount until loadedRowCount + loadUntilIndex) {
                if (idx != loadedRowCount) {
                    // URL-encoded comma separating the keys.
                    queryKeyBuilder.append("%2c")
                }
                if (rowKeys.size == 0) {
                    queryKeyBuilder.append(tableContent.productsInScope[idx])
                }
                else {
                    queryKeyBuilder.append(rowKeys[idx])
                }
            }
            // Requests the same spec columns as the first initial product, so the initial products
            // must not be empty.
            displayPropList.addAll(tableContent.products[0].specsToDisplay.keys)

            // With no keys the request is skipped and pendingLoadTask keeps its previous value.
            if (queryKeyBuilder.isNotEmpty()){
                pendingLoadTask = ServerRequests.fetchSurfacedProducts(dataRequester?.url, queryKeyBuilder.toString(), displayPropList, title, LoadResultHandler(this))
            }
        }
    }

    /**
     * LoadResultHandler calls this first on every error path, before any retry request.
     */
    fun cancelPendingLoad() {
        if (pendingLoadTask != null) {
            ServerRequests.cancelRequest(pendingLoadTask!!)
            pendingLoadTask = null
        }
    }

    /**
     * Does nothing without a table view, which leaves the adapter and data unattached.
     */
    private fun setupTableView(){
        tableView ?: return

        // Set the adapter for the table view
        tableView.adapter = adapter
        // The decoration gets the same pivot index list that the adapter and the click handling
        // use.
        tableView.rowHeaderRecyclerView.addItemDecoration(PivotHeaderDecoration(tableView.rowHeaderRecyclerView, pivotIndices, tableContent))

        tableView.setTableViewListener( ScrollableTableCallbackAdapter(this))
        adapter?.setData(originalDataModel.columnHeaders, originalDataModel.rowHeaders, originalDataModel.cells)
        adapter?.setupTouchListener(tableView)
        tableView.visibility = View.VISIBLE
    }

    override fun onItemAction(clickIndex: Int, view: View) {
        // Tapping a pivot row only clears selections and sends nothing.
        if (pivotIndices.contains(clickIndex)) {
            clearSelections()
            return
        }

        val clickedRow = displayRows[clickIndex]
        val pageToSend = clickedRow.tableRow.link
        val partNum = clickedRow.rowData.partNumber
        val lastItemIndex = displayRows.size - 1
        val ddlAdapterData = ArrayList<DynamicPageLinkData>()

        // Neighbours are taken by position. Example: with rows 0 to 9, tapping 0 sends [9, 1, 0],
        // tapping 9 sends [8, 0, 9] and tapping 4 sends [3, 5, 4]. With a single row, the clicked
        // link appears twice.
        if (clickIndex == 0) {  // If top item of page, wrap to last item if needed
            ddlAdapterData.add(originalDataModel.rowHeaders[lastItemIndex].tableRow.link)
            if (clickIndex != lastItemIndex) {
                ddlAdapterData.add(originalDataModel.rowHeaders[clickIndex + 1].tableRow.link)
            }
        }

        else if (clickIndex == lastItemIndex) { // If bottom item of page, wrap to first item if needed
            ddlAdapterData.add(displayRows[clickIndex - 1].tableRow.link)
            ddlAdapterData.add(displayRows[0].tableRow.link)
        }

        else {  // Simply show previous/next as needed otherwise
            ddlAdapterData.add(displayRows[clickIndex - 1].tableRow.link)
            ddlAdapterData.add(displayRows[clickIndex + 1].tableRow.link)
        }

        // The tapped link always goes last, and the broadcast finds its position by lookup.
        ddlAdapterData.add(pageToSend)
        val ddlTitle = mutableListOf<String>()
        for (row in displayRows) {
            row.rowData.partNumber
        }
        ddlTitle.add(Unit.toString())
        if (ddlAdapterData.isNotEmpty()) {
            sendPageChangeBroadcast(pageToSend, ddlAdapterData)
            AnalyticsEvents.openPartNumberLink(partNum, "scrollable items table")
        }
    }

    fun sendPageChangeBroadcast(selectedModelLink: DynamicPageLinkData, ddlAdapterData: ArrayList<DynamicPageLinkData>?) {
        AppUtils.markCarouselAnimating()
        val actionChangePage = Intent("changePageAction")
        actionChangePage.putExtra("linkTyp", DynamicPageLinkData::class.java.toString())
        actionChangePage.putExtra("linkText", ddlAdapterData as ArrayList<DynamicPageLinkData?>)
        // indexOf returns the first equal entry. If a neighbour equals the selected link, the
        // position points at that earlier entry.
        actionChangePage.putExtra("linkPosition", ddlAdapterData.indexOf(selectedModelLink))
        BroadcastSender.getInstance(MainActivity.getInstance().applicationContext).sendBroadcast(actionChangePage)
    }

    /**
     * Only holders that the recycler views currently have bound are found, so rows off screen are
     * skipped.
     */
    fun clearSelections() {
        for (index in 0 until originalDataModel.rowHeaders.size) {
            val rowHolder = tableView?.rowHeaderRecyclerView?.findViewHolderForAdapterPosition(index)
            if (rowHolder is RowHeaderViewHolder) {
                rowHolder.resetView()
                if (pivotIndices.contains(index)) {
                    // resetView clears the row's look, so pivot rows get their title background
                    // back afterwards.
                    rowHolder.itemView.setBackgroundColor(MainActivity.getContext().getColor(R.color.color_background_page_title))
                }
            }
        }
        for (index in 0 until originalDataModel.cells.size) {
            val cellHolder = tableView?.cellRecyclerView?.findViewHolderForLayoutPosition(index)
            if (cellHolder != null) {
                tableView?.selectionHandler?.changeSelectionOfRecyclerView((cellHolder as CellRowHolder).rowRecyclerView, SelectionState.UNSELECTED)
            }
        }
    }

}
