/*
 * Hosts a horizontally scrolling carousel inside a list cell. bind takes a SummaryPage and reads
 * its summary pair as pages (first) and headers (second), along with the isCarousel flag. On the
 * first bind only, it hands these and the inner RecyclerView to a CarouselController, pads the
 * root view and adds a layout listener. Touches on the cell switch off HorizontalStackView
 * gestures.
 */
package app.product.carousel

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.fenrino.FenriNoView
import app.flow.FenriNoItem
import app.flow.SummaryPage
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.CellBinder
import com.drabetia.drabetia_carr_app.Views.HorizontalStackView
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class ProductCarouselCell(context: Context, fenriNoPanelAdapterCallback: FenriNoView) :
    RelativeLayout(context), CellBinder {

    private var pages: ArrayList<Any> = ArrayList()

    private var loaded = false
    private var callback: FenriNoView? = null
    private var hasHeaders = false
    private var headers: ArrayList<Any> = ArrayList()
    private var modelFlag = false
    private var scrollListener: TableTouchInterceptor = TableTouchInterceptor(null)
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null

    init {
        callback = fenriNoPanelAdapterCallback
        rootView = inflate(context, R.layout.horizontal_scrolling_carousel_cell, this)

        recyclerView = rootView?.findViewById(R.id.horizontal_scrolling_recycler_view)

        recyclerView?.addOnItemTouchListener(scrollListener)
        setOnTouchListener { view, event -> handleTouch(view, event) }

    }


    private fun loadFlag(fenriNoRow: FenriNoItem) {
        modelFlag = (fenriNoRow as SummaryPage).isCarousel
    }


    override fun bind(d: FenriNoItem, i: Int) {
        val fenriNoRow = d as SummaryPage
        // A null summary or a null first element gives an empty page list.
        pages = (fenriNoRow.summary?.first as ArrayList<Any>?) ?: ArrayList()
        loadFlag(d)
        setCarouselHeadersList((fenriNoRow.summary?.second as ArrayList<Any>?) ?: ArrayList())
        initOnce(i)
    }

    private fun setCarouselHeadersList(headers: ArrayList<Any>) {
        // Fewer than two headers counts as none, so a single header yields an empty list.
        // hasHeaders is only ever set true here, so otherwise it keeps its earlier value.
        if (headers.size < 2) {
            this.headers = ArrayList()
        } else {
            this.headers = headers
            hasHeaders = true
        }

    }

    /**
     * Later binds still change pages, headers and modelFlag, but the controller built on the first
     * bind is not rebuilt from them.
     */
    fun initOnce(i: Int) {
        //only load it once.
        if(!loaded) {
            setupCarousel()
            loaded = true
        }
    }

    private fun setupCarousel() {
        // With no callback nothing is set up, yet initOnce still marks the cell loaded.
        if (callback!=null){
            CarouselController(pages, callback!!, modelFlag, headers, recyclerView!!, hasHeaders)
            rootView?.setPadding(
                MainActivity.getAppResources().getDimension(R.dimen.dyn_flow_page_negative_padding).toInt(),
                MainActivity.getAppResources().getDimension(R.dimen.dyn_flow_page_padding).toInt(),
                MainActivity.getAppResources().getDimension(R.dimen.dyn_flow_page_negative_padding).toInt(),
                0 )
            viewTreeObserver.addOnGlobalLayoutListener(CarouselLayoutListener(this))

        }
    }

    fun updateVisibility(i: Boolean) {
        // The flag is passed on inverted, so true turns clipping off.
        if (i){
            AppUtils.setClipRecursively(recyclerView, false)
        } else {
            AppUtils.setClipRecursively(recyclerView, true)
        }
    }

    companion object {
        private fun handleTouch(view: View, event: MotionEvent): Boolean {
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs; the only effect here is switching off HorizontalStackView gestures.
            HorizontalStackView.gesturesEnabled = false
            return false
        }

        fun getRecyclerView(carousel: ProductCarouselCell): RecyclerView? {
            return carousel.recyclerView
        }
    }


}
