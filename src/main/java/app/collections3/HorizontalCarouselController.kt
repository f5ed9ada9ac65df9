/*
 * Drives one horizontally scrolling carousel cell that is built from an inflated layout. A
 * RecyclerView with a horizontal LinearLayoutManager shows a ProductCarouselAdapter. The adapter
 * gets this controller both as its click listener and as its collection lookup, so adapter
 * positions index straight into carouselContent. A click on an item with a page link forwards the
 * link to the panel callback and logs an analytics event. Removal opens ManageCollectionContent.
 * Replacing the content goes through setCarouselContent, which pushes the new count to the
 * adapter.
 */
package app.collections3

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collections2.CollectionLookup
import app.collections2.CollectionsCallback
import app.collections2.ManageCollectionContent
import collections.CollectionItem
import app.catalog.model.ItemType
import app.product.carousel.CardType
import app.product.carousel.CarouselListener
import app.product.carousel.HeaderItemDecoration
import app.product.carousel.ProductCarouselAdapter
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.Panels.CustomerCollections.HorizontalScrollingCarouselCell
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData
import app.analytics.AnalyticsEvents
import app.flow.FlowItem

class HorizontalCarouselController(private var carouselContent: ArrayList<OrderedItemsViewData>, private val panelCallback: DynamicPageLinkListener,
                                   private val managementPopoverCallback: CollectionsCallback) : CarouselListener, CollectionLookup {

    /**
     * The cell is inflated with the application context and no parent.
     */
    private var carouselCell : HorizontalScrollingCarouselCell = View.inflate(MainActivity.getAppContext(), R.layout.horizontal_scrolling_carousel_cell, null) as HorizontalScrollingCarouselCell
    /**
     * A value of -1 means nothing has been clicked yet. onItemClick sets it and refreshSelected
     * reads it.
     */
    private var selectedIndex: Int = -1

    private val recyclerView: RecyclerView = carouselCell.findViewById(R.id.horizontal_scrolling_recycler_view)
    private val adapter: ProductCarouselAdapter
    private val decoration: HeaderItemDecoration

    init {
        recyclerView.layoutManager = LinearLayoutManager(MainActivity.getAppContext(), LinearLayoutManager.HORIZONTAL, false)
        // The adapter receives a count, not the list. After that its size changes only through
        // notifyCountChanged.
        adapter = ProductCarouselAdapter(carouselContent.count(), this, true, CardType.PRODUCT_COLLECTION_CATEGORIES, this)
        recyclerView.adapter = adapter
        adapter.attachTouchListener(carouselCell)
        // The second argument is the last index. For four items it is 3, and for an empty list it
        // is -1.
        decoration = HeaderItemDecoration(ArrayList<Any>(), carouselContent.count() - 1)
        recyclerView.addItemDecoration(decoration)
        recyclerView.visibility = View.VISIBLE
        recyclerView.edgeEffectFactory = ColorEdgeEffectFactory()
    }

    /**
     * The index is recorded even when the item has no page link. An index outside carouselContent
     * throws.
     */
    override fun onItemClick(index: Int, view: View) {
        selectedIndex = index
        if (carouselContent[index].pageLink != null) {
            val data = carouselContent[index].pageLink as DynamicPageLinkData
            panelCallback.onDynamicPageLink(data)
            // The analytics label is "product category" for ProductCategoryForCollections items
            // and "collection" for any other type.
            val s = if (carouselContent[index].itemType == ItemType.ProductCategoryForCollections) "product category" else "collection"
            AnalyticsEvents.selectFilter("category card", s, carouselContent[index].text.toString())
        }
    }

    override fun getCollection(i: Int): CollectionItem? {
        // Out-of-range indexes give null here, unlike getItem below, which throws.
        return carouselContent.getOrNull(i)?.sourceItem
    }

    override fun getItem(i: Int): FlowItem {
        return carouselContent[i]
    }

    override fun removeCollection(i: Int) {
        val viewData = carouselContent.getOrNull(i)
        // OrderedItems entries open management without a source item. Other entries open it only
        // when they carry a sourceItem. Missing entries do nothing.
        if (viewData?.itemType == ItemType.OrderedItems) {
            ManageCollectionContent(managementPopoverCallback, null, "category card")
        } else if (viewData != null && viewData.sourceItem != null) {
            ManageCollectionContent(viewData.sourceItem as CollectionItem, managementPopoverCallback, null, "category card")
        }
    }

    fun getCarouselCell(): HorizontalScrollingCarouselCell {
        return carouselCell
    }

    fun notifyCountChanged(count: Int?) {
        // A null count keeps the adapter's current count but still refreshes every row.
        if (count != null) {
            adapter.setItemCount(count)
        }
        adapter.notifyDataSetChanged()
    }

    fun setCarouselContent(specList: ArrayList<OrderedItemsViewData>) {
        // An empty list resets the RecyclerView to full width and wrap-content height.
        if (specList.isEmpty()) {
            val g = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            recyclerView.layoutParams = g
        }
        // specList must not be the current list object. clear() runs first and would empty it,
        // leaving a count of 0.
        carouselContent.clear()
        carouselContent = specList
        notifyCountChanged(specList.count())
    }


    fun refreshSelected() {
        // The holder is released only while the selected position has a laid-out view holder.
        if (selectedIndex != -1 && recyclerView.findViewHolderForLayoutPosition(selectedIndex) != null) {
            adapter.releaseHolder(recyclerView.findViewHolderForLayoutPosition(selectedIndex))
        }
    }

}
