/*
 * Shows a page panel that lists attribute–value items from NarrowToBroadData. Tapping an item
 * hides its row, marks it selected and hands it to a NarrowToBroadSearchBar as a bubble. The view
 * is inflated on the first getContentView call and reused afterwards. The items' isSelected flags
 * are the shared state: the click and deselect methods change them, and openDynamicPage reads them
 * to build a filtered request URL that the page container listener opens.
 */
package search.narrow

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.container.PageContainerListener
import app.container.PanelController
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData
import app.search.NarrowToBroadData
import app.search.NarrowToBroadItem

class NarrowToBroadFragment(
    private val data: NarrowToBroadData
) : PanelController() {

    /**
     * Set by the page container; while it is null, openDynamicPage shows no page.
     */
    private var navigator: PageContainerListener? = null
    private var rootView: LinearLayout? = null
    /**
     * Holds one row per item, each tagged with the item's id so that deselecting can find the row
     * again.
     */
    private var specsContainer: LinearLayout? = null
    private var cachedView: View? = null
    private var presenter: NarrowToBroadSearchBar? = null
    /**
     * Search text passed to the search bar and to the dynamic page, taken from the first item
     * whose searchText is non-empty.
     */
    private var currentFilter: String = ""

    /**
     * Inflates a row for one item and appends it, so the rows appear in data.items order.
     */
    private fun addItemView(item: NarrowToBroadItem) {
        val inflater = MainActivity.getCurrentActivity().layoutInflater
        val itemView = inflater.inflate(R.layout.narrow_to_broad_search_item, null) as LinearLayout

        itemView.apply {
            findViewById<TextView>(R.id.attrNm).text = item.attributeName
            findViewById<TextView>(R.id.valNm).text = item.valueName
            tag = item.id
            setOnClickListener(createItemClickListener())
        }

        // Adding the row first gives it layout params from the container, and the margin casts
        // below depend on them.
        specsContainer?.addView(itemView)

        // Margins are given in dp and scaled by the screen density
        val horizontalMargin = 10f
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
            (AppUtils.getDensity() * horizontalMargin).toInt()
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).rightMargin =
            (horizontalMargin * AppUtils.getDensity()).toInt()
        // With a density of 2.0, the 10 dp horizontal margin becomes 20 px and this 5 dp vertical
        // margin becomes 10 px.
        val verticalMargin = 5f
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            (AppUtils.getDensity() * verticalMargin).toInt()
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
            (verticalMargin * AppUtils.getDensity()).toInt()

        // Keeps only the first non-empty value: for items with searchText "" then "abc",
        // currentFilter ends as "abc".
        if (currentFilter.isEmpty()) {
            currentFilter = item.searchText
        }
    }

    private fun notifyItemSelected(item: NarrowToBroadItem) {
        presenter?.addSpecBubble(item)
    }

    private fun createItemClickListener(): View.OnClickListener =
        View.OnClickListener { element ->
            onItemClicked(element)
        }

    /**
     * Matches the row's tag against the item ids; single() throws unless exactly one item has that
     * id.
     */
    private fun onItemClicked(element: View) {
        val itemId = element.tag
        val matches = data.items.filter { it.id == itemId }

        val selectedItem = matches.single()
        selectedItem.isSelected = true
        // The row is hidden rather than removed, so deselecting can show it again.
        element.visibility = View.GONE

        notifyItemSelected(selectedItem)
    }

    private fun openMainActivityPanel() {
        (MainActivity.getCurrentActivity() as MainActivity).openPanel()
    }

    /**
     * Items are added before the search bar is created, so the bar receives the currentFilter they
     * set.
     */
    private fun buildView() {
        val inflater = MainActivity.getCurrentActivity().layoutInflater

        rootView = inflater.inflate(R.layout.narrow_to_broad_search_page, null) as LinearLayout
        specsContainer = rootView!!.findViewById(R.id.specs_container)

        data.items.forEach { item ->
            addItemView(item)
        }

        if (rootView != null) {
            val bar: LinearLayout = rootView!!.findViewById(R.id.narrow_to_broad_search_bar)
            presenter = NarrowToBroadSearchBar(bar, currentFilter, this)
        }

        openMainActivityPanel()
    }

    private fun hideSpecs() {

    }

    /**
     * Builds the view only on the first call; later calls reuse rootView.
     */
    override fun getContentView(): View {
        if (rootView == null) {
            buildView()
        } else {
            hideSpecs()
        }

        setCachedView(rootView)
        return rootView!!
    }

    override fun getScrollableView(): View? = cachedView

    override fun hideLoading() {}

    override fun refresh() {}

    override fun onEnter() {}

    override fun onExit() {
        openMainActivityPanel()
        presenter?.focusSearchField()
    }

    override fun setScrollEnabled(enabled: Boolean) {}

    override fun showLoading() {
        presenter?.clearFocusAndRestoreMode()
    }

    override fun setScrollPosition(x: Int, y: Int) {}

    override fun setPageContainerListener(listener: PageContainerListener?) {
        navigator = listener
    }

    /**
     * Sends a local broadcast with action "pageUp" to receivers registered through the application
     * context.
     */
    fun sendPageUpBroadcast() {
        val broadcastIntent = Intent("pageUp")
        LocalBroadcastManager.getInstance(MainActivity.getCurrentActivity().applicationContext)
            .sendBroadcast(broadcastIntent)
    }

    fun openDynamicPage() {
        MainActivity.getCurrentActivity().window.setSoftInputMode(34)

        // Builds the filters parameter: an opening marker, then each selected item's filterValue
        // followed by a separator, then a closing marker.
        var buffer = StringBuilder()
        buffer.append("%5B")

        data.items.forEach { item ->
            if (item.isSelected) {
                buffer.append(item.filterValue)
                buffer.append("%2C")
            }
        }

        // Drop the trailing separator
        if (buffer.endsWith("%2C")) {
            // Each separator is three characters long, so dropLast(3) removes exactly the last
            // one; with no selections the result is just the two markers.
            buffer = StringBuilder(buffer.dropLast(3))
        }

        val filters = buffer.append("%5D")
        // The search id comes from the first item, so data.items must not be empty here or first()
        // throws.
        val url = "/webparts/content/storeapp/mobilecontainerpagedata.aspx?request=SRCHID_${data.items.first().searchId}&filters=$filters"

        val pageData = DynamicPageLinkData("carousel", url, currentFilter)
        navigator?.showDynamicPage(pageData, arrayListOf(pageData))
    }

    /**
     * Clears every item's flag and makes every row visible again.
     */
    fun clearSelections() {
        data.items.forEach { item ->
            item.isSelected = false
            val count = specsContainer?.childCount ?: 0
            for (index in 0 until count) {
                specsContainer?.getChildAt(index)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Resets the item with this id and shows the first row tagged with it; single() throws if the
     * id matches no item or several.
     */
    fun deselectById(id: Long) {
        val item = data.items.filter { it.id == id }.single()
        item.isSelected = false
        val count = specsContainer?.childCount ?: 0
        for (index in 0 until count) {
            val child = specsContainer?.getChildAt(index)
            if (child?.tag == id) {
                child?.visibility = View.VISIBLE
                return
            }
        }
    }

    /**
     * Works like deselectById but takes the id from the given item, which need not be the same
     * instance as the one in data.items.
     */
    fun deselectItem(narrowToBroadSearchItem: NarrowToBroadItem) {
        val itemId = narrowToBroadSearchItem.id
        val item = data.items.filter { it.id == itemId }.single()
        item.isSelected = false
        val count = specsContainer?.childCount ?: 0
        for (index in 0 until count) {
            val child = specsContainer?.getChildAt(index)
            if (child?.tag == itemId) {
                child?.visibility = View.VISIBLE
                return
            }
        }
    }

    /**
     * getScrollableView returns whatever is stored here, and getContentView stores rootView on
     * each call.
     */
    fun setCachedView(view: View?) {
        cachedView = view
    }
}
