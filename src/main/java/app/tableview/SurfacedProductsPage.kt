package app.tableview

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.container.PageContainerListener
import app.container.PanelController
import filter.FilterLink
import app.dynamicpanel.PageData
import app.network.parsing.SurfacedProductList
import app.product.carousel.TableTouchInterceptor
import app.table.view.ScrollableItemsTablePresenter
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.evrencoskun.tableview.TableView

/** Surfaced product results shown in a TableView. */
class SurfacedProductsPage(
    surfacedProductsData: SurfacedProductList,
    private val clickHandler: FilterLink,
    private val title: String
) : PanelController() {
    
    /** List of surfaced products data */
    private val surfacedProducts: SurfacedProductList = surfacedProductsData
    
    /** Products data */
    private var productsData: PageData = surfacedProductsData
    
    /** Table view container */
    private var tableContainer: RelativeLayout =
        FrameLayout.inflate(MainActivity.getAppContext(), R.layout.table_view, null) as RelativeLayout
    
    /** Table view */
    private var tableView: TableView = tableContainer.findViewById(R.id.scrollable_items_table)
    
    /** Table presenter */
    private val tablePresenter: ScrollableItemsTablePresenter = 
        ScrollableItemsTablePresenter(getSurfacedProductsData() as SurfacedProductList, tableView, clickHandler, title)
    
    /** Content view */
    private var contentView: View = tableView
    
    /** Touch interceptor attached to the table's recycler views */
    private val scrollListener = TableTouchInterceptor(tableView)
    
    /** Page container listener */
    private var callback: PageContainerListener? = null
    
    /**
     * Set up scrolling for table view.
     */
    private fun setupTable() {
        // Selection colors are kept for the table rather than ignored.
        tableView.setIgnoreSelectionColors(false)
        // Attach the interceptor to the cell, row header and column header lists
        tableView.cellRecyclerView.addOnItemTouchListener(scrollListener)
        tableView.rowHeaderRecyclerView.addOnItemTouchListener(scrollListener)
        tableView.columnHeaderRecyclerView.addOnItemTouchListener(scrollListener)


        /**
         * Set padding to offset left and right padding
         * of PageContainer.
         */
        tableContainer.setPadding(
            MainActivity.getAppResources().getDimension(R.dimen.dyn_flow_page_negative_padding).toInt(),
            0,
            MainActivity.getAppResources().getDimension(R.dimen.dyn_flow_page_negative_padding).toInt(),
            0
        )

    }
    
    /**
     * Get surfaced products data.
     */
    fun getSurfacedProductsData(): PageData = productsData
    
    /**
     * Table setup runs on every call, not at construction, so it repeats each time the content
     * view is requested.
     */
    override fun getContentView(): View {
        setupTable()
        return tableContainer
    }
    
    /**
     * The table itself (contentView is initialised to tableView), inside the container that getContentView returns.
     */
    override fun getScrollableView(): View {
        return contentView
    }
    
    /**
     * Stops any nested scrolling of the table.
     */
    override fun setScrollPosition(x: Int, y: Int) {
        // The x and y targets are ignored; the table is never scrolled to a position here.
        tableView.stopNestedScroll()
    }
    
    override fun refresh() {
        // Refreshing only clears selections; the table data is not reloaded.
        tablePresenter.clearSelections()
    }

    /**
     * Stop any pending load tasks.
     */
    override fun showLoading() {
        // No indicator is shown; starting a load only cancels the presenter's pending load.
        tablePresenter.cancelPendingLoad()
    }
    
    override fun setPageContainerListener(listener: PageContainerListener) {
        callback = listener
    }
    
    /**
     * Scroll enabling is ignored, so the table always scrolls.
     */
    override fun setScrollEnabled(isEnabled: Boolean) {
        // No-op for this page
    }
    
    /**
     * Nothing to hide, because showLoading shows no indicator.
     */
    override fun hideLoading() {
    }
    
    override fun onEnter() {
    }

    override fun onExit() {
    }
}
