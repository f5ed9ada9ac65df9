/*
 * Presents one line of a placed order as a collection row and reacts to the row's gestures. bind
 * copies the DetailRow into the text and image views that a WebImageHolder exposes by string key,
 * and keeps the card's root layout and stretch button; until it runs, onRowSelected and expand do
 * nothing. A tap highlights the card and opens the line's catalog link, and expand fades that
 * highlight back. isEnabled asks in a dialog whether to add the line to the current order, and a
 * Yes sends it to the server through reorder. isSelectable and refresh offer the line's CAD
 * formats.
 */
package app.orderdetail

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.ContextThemeWrapper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvents
import app.collection2.CollectionItem
import app.collection2.CollectionRowViewHolder
import app.container.PageContainerListener
import app.navigation.RibbonController2
import app.network.ServerRequests
import app.order.model.DetailRow
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.Views.WebImageView
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData

class OrderDetailLinePresenter(
    private val lineData: DetailRow,
    private val navigator: PageContainerListener?,
    ) : CollectionItem {


    private val enabled: Boolean = true
    /**
     * Set by onRowSelected; expand reverses the highlight only while this is true.
     */
    var isHighlighted: Boolean = false
    private var rootLayout: ConstraintLayout? = null
    private var stretchButton: RippleStretchButton? = null

    companion object {
        /**
         * Returns null for a presenter that has not been bound yet.
         */
        @JvmStatic fun getStretchButton(presenter: OrderDetailLinePresenter): RippleStretchButton? {
            return presenter.stretchButton;
        }

        /**
         * Runs on the dialog's Yes button; as a companion member it can call the private reorder.
         */
        private fun onPositiveClicked(presenter: OrderDetailLinePresenter, di: DialogInterface, i: Int) {
            presenter.reorder()
        }
        private fun onNegativeClicked(di: DialogInterface, i: Int) {
            AnalyticsEvents.dismissPopover("cancel button", "reorder popover")
            di?.dismiss()
        }
    }

    override fun hasItemsFlag(): Boolean {
        return true
    }
    override fun isExpandable(): Boolean {
        return false
    }

    /**
     * enabled is a constant true, so this always reports the row as expanded.
     */
    override fun isExpanded():Boolean {
        return enabled
    }

    override fun setCollectionController(collectionController: CollectionController) {
    }
    override fun autoScroll(collectionController: CollectionController) {
    }
    
    /**
     * Adds this single line back to the current order. The request names the source order and line
     * number, and its reply goes to a ReorderStretchHandler built with an Intent whose action is
     * "reorder" and the text AppUtils.pluralizeLines gives for "1".
     */
    private fun reorder() {
        val copyMessage: String = AppUtils.pluralizeLines("1")
        val controller = "reorder"
        val intent = Intent(controller)
        val reorderStretchHandler = ReorderStretchHandler(intent, copyMessage, this)
        ServerRequests.addLinesFromSummary(lineData.orderId, lineData.lineNumber, reorderStretchHandler)
        // The event carries the part number, the quantity and the last event time as a string; the
        // remaining fields are null.
        val time = AppUtils.lastEventTime.toString()
        AnalyticsEvents.addToOrder("hidden tool button", lineData.partNumber, lineData.quantity, time, null, null, null, null, null, null, null)
    }

    override fun reset() {
        // Sends the reorder at once, without the confirmation dialog that isEnabled shows.
        this.reorder()
    }

    /**
     * Opens the reorder confirmation dialog, themed with R.style.AlertDialog and titled with the
     * line's title, logs the long press and the popover launch, and always returns true.
     */
    override fun isEnabled(): Boolean {
        val presenter = this;
        val context = MainActivity.getInstance().window.context
        val contextWrapper = ContextThemeWrapper(context, R.style.AlertDialog)
        val alertDialog = AlertDialog.Builder(contextWrapper)
            .setTitle("Add " + lineData.title + " to current order?")
            .setPositiveButton("Yes") { di: DialogInterface, i: Int ->
                OrderDetailLinePresenter.onPositiveClicked(presenter, di, i) }
            .setNegativeButton("Cancel", { di: DialogInterface, i: Int ->
                OrderDetailLinePresenter.onNegativeClicked(di, i) })
            .setOnDismissListener {
                // A dialog's dismiss listener runs on every dismissal, so this also fires after
                // Yes or Cancel, not only when the dialog is dismissed from the background.
                AnalyticsEvents.dismissPopover("background", "reorder popover")
            }
            .create()
        alertDialog.show()
        AnalyticsEvents.longPress("order detail line")
        AnalyticsEvents.launchPopover("order line", "reorder popover", "long press")
        return true
    }

    override fun onDetach() {
    }

    override fun setPosition(position: Int?): Int? {
        return position;
    }

    override fun activate() {
    }

    override fun bind() {
    }

    override fun bind(viewHolder: RecyclerView.ViewHolder) {
        // Both casts throw unless the holder is a CollectionRowViewHolder whose elements are a
        // WebImageHolder, such as OrderDetailLineViewHolder.
        val holder: CollectionRowViewHolder = viewHolder as CollectionRowViewHolder
        val elements = holder.elements as WebImageHolder
        // Kept for the later gesture callbacks; each bind replaces them.
        this.rootLayout = elements.constraintLayout
        this.stretchButton = elements.emptyLayout as RippleStretchButton
        val imageView: WebImageView? = elements.imageView

        val selectedImage = this.lineData.image
        val selectedSource = selectedImage?.imageSource
        if (imageView != null) {
            // The URL passed is null when the line has no image or the image has no source.
            imageView.setImageUrl(selectedSource?.path)
        }

        val lineNumber = this.lineData.lineNumber
        val id = "lineNumber"
        val textViews = elements.getViewMap()
        // Views are found by the same string keys the holder registers, and a missing key gives
        // null, so that field is skipped. The line number is set even when empty, unlike the
        // fields below.
        val numberView = textViews?.get(id)
        if (numberView != null) {
            numberView.setText(lineNumber) 
        }

        val title = this.lineData.title
        val titleId = "title"
        val titleViews = elements.getViewMap()
        val titleView = titleViews?.get(titleId)
        // Empty text hides the view with GONE rather than showing a blank line.
        if (title.length > 0) {
            if (titleView != null) {
                titleView.setText(title) 
            }
        }
        else {
            if (titleView != null) {
                titleView.visibility = View.GONE
            }
        }

        val details = this.lineData.details
        val detailsId = "details"
        val detailsViews = elements.getViewMap()
        val detailsView = detailsViews?.get(detailsId)
        if (details.length > 0) {
            if (detailsView != null) {
                detailsView.setText(details) 
            }
        }
        else {
            if (detailsView != null) {
                detailsView.visibility = View.GONE
            }
        }

        val partNumber = this.lineData.partNumber
        val partNumberId = "partNumber"
        val partNumberViews = elements.getViewMap()
        val partNumberView = partNumberViews?.get(partNumberId)
        if (partNumber.length > 0) {
            if (partNumberView != null) {
                partNumberView.setText(partNumber) 
            }
        }
        else {
            if (partNumberView != null) {
                partNumberView.visibility = View.GONE
            }
        }

        // the trailing unit of measure is drawn in a smaller size
        val unit = this.lineData.unitOfMeasure
        // The unit's length is the number of trailing characters drawn smaller. An empty unit
        // gives a zero-width span at the very end, so nothing is resized.
        val offset = unit.length
        val quantity = this.lineData.quantity
        val quantityId = "quantity"
        val quantityViews = elements.getViewMap()
        val quantityView = quantityViews?.get(quantityId)
        if (quantity.length > 0) {
            // With quantity "3" and unit "EA", the text is "3 EA" with length 4 and offset 2. The
            // 12 dp span (the true flag means density-independent pixels) therefore covers
            // characters 2 to 4, the "EA".
            val quantityText: String = quantity + " " + unit
            var priceSpannable = SpannableString(quantityText)
            val priceLeng = priceSpannable.length
            val size = AbsoluteSizeSpan(12, true)
            priceSpannable.setSpan(size, priceLeng - offset, priceLeng, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (quantityView != null) {
                quantityView.setText(priceSpannable) 
            }
        }
        else {
            if (quantityView != null) {
                quantityView.visibility = View.GONE
            }
        }


        var unitPrice = this.lineData.unitPrice
        val unitPriceId = "unitPrice"
        val unitPriceViews = elements.getViewMap()
        val unitPriceView = unitPriceViews?.get(unitPriceId)
        if (unitPrice.length > 0) {
            // A dollar sign is added only when absent, so "4.50" and "$4.50" both become "$4.50"
            // before the unit is appended.
            if (!unitPrice.startsWith("\$")) {
                unitPrice = "\$" + unitPrice
            }
            
            unitPrice += " " + unit
            var priceSpannable = SpannableString(unitPrice)
            val priceLeng = priceSpannable.length
            val size = AbsoluteSizeSpan(12, true)
            // With unit "EA", "$4.50 EA" has length 8, so the span covers characters 6 to 8.
            priceSpannable.setSpan(size, priceLeng - offset, priceLeng, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (unitPriceView != null) {
                unitPriceView.setText(priceSpannable) 
            }
        }
        else {
            if (unitPriceView != null) {
                unitPriceView.visibility = View.GONE
            }
        }

        val totalPrice = this.lineData.totalPrice
        val totalId = "totalPrice"
        val totalViews = elements.getViewMap()
        val totalView = totalViews?.get(totalId)
        if (totalPrice.length > 0) {
            // The total follows the same dollar-prefix rule but gets no unit suffix and no size
            // span.
            if (totalPrice.startsWith("\$")) {
                if (totalView != null) {
                    totalView.setText(totalPrice)
                }
            }
            else {
                if (totalView != null) {
                    totalView.setText("\$" + totalPrice)
                }
            }
        }
        else {
            if (totalView != null) {
                totalView.visibility = View.GONE
            }
        }
    }

    override fun onRowSelected() {
        // Until bind has supplied a root layout that contains the card, nothing happens here, not
        // even the analytics event.
        val rootLayout = this.rootLayout
        val card = rootLayout?.findViewById<ConstraintLayout>(R.id.order_detail_line_card)
        if (card != null) {
            val drawable = R.drawable.collection_row_touch_tansition
            // Each tap sets a fresh background, and the cast requires that resource to be a
            // TransitionDrawable; the fade runs over 500 ms.
            card.setBackgroundResource(drawable)
            var background = card.background
            val transitionDrawable = background as TransitionDrawable
            transitionDrawable.startTransition(500)
            this.isHighlighted = true
            val lineData = this.lineData
            val catalogLink: DynamicPageLinkData? = lineData.catalogLink
            if (catalogLink != null) {
                // Only lines with a catalog link clear the ribbon's suppressTap flag. They then
                // open the linked page, passed as the only entry of the page list, and only when a
                // navigator was given.
                RibbonController2.suppressTap = false
                val navigator = this.navigator
                if (navigator != null) {
                    val pageLinks = arrayListOf(catalogLink)
                    navigator.showDynamicPage(catalogLink, pageLinks)
                }
            }
            AnalyticsEvents.openPartNumberLink(this.lineData.partNumber, "order detail line")
        }
    }

    override fun expand() {
        val rootLayout = this.rootLayout
        var card = rootLayout?.findViewById<ConstraintLayout>(R.id.order_detail_line_card)
        // Returns early when the row was never bound or never highlighted by onRowSelected.
        if (card == null || !this.isHighlighted)return
        val drawable = R.drawable.collection_row_touch_tansition
        card.setBackgroundResource(drawable)
        var background = card.background
        val transitionDrawable = background as TransitionDrawable
        transitionDrawable.reverseTransition(500)
        // Fires at the same 500 ms as the reverse transition, so the reset follows the fade.
        // The task is posted on the card's view, as the other cards' resets are, so no thread is
        // left behind.
        card.postDelayed(ResetLayoutTask(this, card), 500);
    }

    override fun isSelectable(): Boolean {
        // True when the line offers at least one 2D or 3D CAD format for refresh to list.
        return lineData.cad2DOptions.isNotEmpty() || lineData.cad3DOptions.isNotEmpty()
    }

    override fun refresh() {
        val options: LinkedHashMap<String, String> = LinkedHashMap()
        // 2D options go in first. A 3D option with the same key replaces the 2D value but keeps
        // its position, as LinkedHashMap does when a key is inserted again.
        options.putAll(lineData.cad2DOptions)
        options.putAll(lineData.cad3DOptions)
        AppUtils.showFormatDialog(lineData.partNumber, options)
    }

}
