/*
 * Drives a RecyclerView for an order: position 0 shows the delivery summary text, each following
 * position shows one order line card, the second-to-last position hosts a preferences grid and the
 * last position is an empty spacer. The holders in cards also take part in a reorder mode.
 * resetCardsAt collapses every card and highlights the one under a touch point.
 * alignCardTranslations then shifts the earlier cards by that card's offset. moveItem reorders the
 * backing list, and restoreCards puts back the sizes and visibilities that resetCardsAt saved on
 * each holder. The interacting and needsRelayout flags mark the span between a reset and the next
 * restore.
 */
package app.bravivex

import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import app.order2.OrderLineItem2
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel
import kotlin.math.ceil

class BraviVexAdapter(lineViewModelList: List<OrderLineItem2>, deliverySummaryLines: List<String>, scrollOffsetViews: List<View>, preferencesList: List<View>, braviVexController: BraviVexPanel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The order line card holders that are reset and restored together. */
    val cards = mutableListOf<OrderLineViewHolder>()
    var deliverySummaryLines = deliverySummaryLines
    /**
     * moveItem casts this list to MutableList and edits it in place, so the list passed to the
     * constructor must be mutable at runtime.
     */
    private var lineViewModels: List<OrderLineItem2> = lineViewModelList
    var braviVexController: BraviVexPanel = braviVexController
    private var scrollOffsetViews: List<View> = mutableListOf()
    private var preferencesList: List<View> = mutableListOf()
    /**
     * getItemViewType uses these codes: 3 at position 0, 0 at the last position, 2 at the
     * second-to-last, and 1 for everything in between. For example, with three lines and one entry
     * in each other list, itemCount is 6 and positions 1 to 3 are cards.
     */
    private val viewTypeTop = 3
    private val viewTypePreferences = 2
    private val viewTypeCard = 1
    private var viewTypeBottom = 0
    /**
     * Height of the bottom spacer, 130 scaled pixels. For example, a scaledDensity of 2.0 gives
     * 260 px.
     */
    private val cardHeightPx=(130*(MainActivity.getContext().resources.displayMetrics.scaledDensity)).toInt()

    /**
     * When false, every card bind calls resetCards, so cards that scroll into view during reorder
     * mode come out already collapsed.
     */
    var autoReset: Boolean = true
    var interacting = false
    /**
     * Set by resetCardsAt only while interacting is false, and cleared with interacting at the end
     * of restoreCards.
     */
    var needsRelayout = false

    init {
        this.scrollOffsetViews = scrollOffsetViews
        this.preferencesList = preferencesList
    }

    /**
     * Gives the top areas of all cards the tallest measured height and pads each pair of
     * neighbouring cards so both end up equally tall.
     */
    fun requestEqualHeights() {

        // First pass: measures each top area at up to screen width / 2.5 with unbounded height,
        // and keeps the tallest measured height.
        var largestPropertySize = 0
        for (i in cards) {
            val propertyMeasuredView = i.topArea
            propertyMeasuredView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    (AppUtils.getScreenWidth() / 2.5).toInt(),
                    View.MeasureSpec.AT_MOST
                ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            if (propertyMeasuredView.measuredHeight > largestPropertySize) {
                largestPropertySize = propertyMeasuredView.measuredHeight
            }

        }

        // Second pass works in pairs by list index: an even index is the left card and the next
        // index is its partner. A last card at an even index has no partner and is skipped.
        for (i in cards) {
            if ((cards.indexOf(i) % 2 == 0) && (cards.indexOf(i) != cards.size - 1)) {
                val pairedItem = cards[cards.indexOf(i) + 1]
                val leftPropertyMeasuredView = i.topArea
                val leftConstraintHeight = i.cardView?.findViewById<RelativeLayout>(
                    R.id.card_constraint_layout
                )
                val rightConstraintHeight = pairedItem.cardView?.findViewById<RelativeLayout>(
                    R.id.card_constraint_layout
                )
                leftConstraintHeight?.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        (AppUtils.getScreenWidth() / 2.5).toInt(),
                        View.MeasureSpec.AT_MOST
                    ),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                rightConstraintHeight?.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        (AppUtils.getScreenWidth() / 2.5).toInt(),
                        View.MeasureSpec.AT_MOST
                    ),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )

                // Extended height is the full card layout height minus the shared top-area height.
                // For example, with largest 100, left 250 and right 280, the values are 150 and
                // 180, so the left padding view gets 30.
                val leftPropertyExtendedHeight = leftConstraintHeight?.measuredHeight as Int - largestPropertySize
                val rightPropertyExtendedHeight = rightConstraintHeight?.measuredHeight as Int - largestPropertySize
                // Only the current card's top area is set here; its partner gets the same height
                // when the loop reaches it.
                leftPropertyMeasuredView.layoutParams.height = largestPropertySize


                // The shorter side's padding view absorbs the difference, so both cards end at the
                // same height.
                if (leftPropertyExtendedHeight < rightPropertyExtendedHeight)
                    leftConstraintHeight!!.findViewById<View>(R.id.padding_view_for_equal_height).layoutParams.height = rightPropertyExtendedHeight - leftPropertyExtendedHeight
                else
                    rightConstraintHeight!!.findViewById<View>(R.id.padding_view_for_equal_height).layoutParams.height = leftPropertyExtendedHeight - rightPropertyExtendedHeight


            } else if (cards.indexOf(i) % 2 == 1) {
                // Odd index: this card is the right one of its pair. The padding is recomputed
                // with the previous card as the left side, and this card's own top area gets the
                // shared height.
                val pairedItem = cards[cards.indexOf(i) - 1]
                val leftPropertyMeasuredView = i.topArea
                val leftConstraintHeight = pairedItem.cardView?.findViewById<RelativeLayout>(
                    R.id.card_constraint_layout
                )
                val rightConstraintHeight = i.cardView?.findViewById<RelativeLayout>(
                    R.id.card_constraint_layout
                )
                leftConstraintHeight?.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        (AppUtils.getScreenWidth() / 2.5).toInt(),
                        View.MeasureSpec.AT_MOST
                    ),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                rightConstraintHeight?.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        (AppUtils.getScreenWidth() / 2.5).toInt(),
                        View.MeasureSpec.AT_MOST
                    ),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )

                val leftPropertyExtendedHeight = leftConstraintHeight?.measuredHeight as Int - largestPropertySize
                val rightPropertyExtendedHeight = rightConstraintHeight?.measuredHeight as Int - largestPropertySize
                leftPropertyMeasuredView.layoutParams.height = largestPropertySize


                if (leftPropertyExtendedHeight < rightPropertyExtendedHeight)
                    leftConstraintHeight!!.findViewById<View>(R.id.padding_view_for_equal_height).layoutParams.height = rightPropertyExtendedHeight - leftPropertyExtendedHeight
                else
                    rightConstraintHeight!!.findViewById<View>(R.id.padding_view_for_equal_height).layoutParams.height = leftPropertyExtendedHeight - rightPropertyExtendedHeight

            }
        }
    }


    /**
     * Hides the editable contents of every card, shrinks the card images and highlights the card
     * whose screen bounds contain the point (x,y).
     *
     * @param x The x value of the screen coordinate
     * @param y The y value of the screen coordinate
     * @return The part number of the highlighted card (null if it has none), or "-1" when no
     * card was highlighted.
     */
    fun resetCardsAt(x: Int?, y: Int?): String? {
        // A reset that happens outside an interaction is recorded, so callers can check
        // isRelayoutNeeded.
        if(!interacting){
            needsRelayout=true
        }
        // Stays "-1" when no card contains the point. This includes every call made through
        // resetCards with null coordinates.
        var partNumber: String? = "-1"
        for (card in cards) {

            // Hide everything we don't want to show
            if (card.helper?.isEditable == true) {
                // Visibilities are stashed only while the card is still editable. Because
                // isEditable is cleared just below, a second reset before restoreCards keeps the
                // first saved values instead of saving GONE. Each view-to-field pairing here must
                // match the one used in restoreCards.
                card.quantityLimit = card.orderLineDetail.visibility
                card.quantityStatus = card.quantityEdit.visibility
                card.lineNumberVisibility=card.taxContainer.visibility
                card.shipmentStatus=card.taxCheckbox.visibility
                card.prop65Status=card.lineErrorMessage.visibility
                card.tagCount=card.quantityErrorMessage.visibility
                card.discontinuedStatus=card.missingSpecsError.visibility
                card.uiMode=card.discontinuedMessage.visibility
                card.tagPadding=card.shipmentMessage.visibility
                card.deleteStatus=card.partNumberError.visibility
                card.changeSpecsStatus=card.lineErrorContainer.visibility
                card.decreaseStatus=card.changeSpecsMessage.visibility
                card.taxStatus=card.prop65Layout.visibility
                card.increaseStatus=card.prop65Message.visibility

            }
            card.helper?.isEditable = false
            card.perUnitPrice.visibility = View.GONE
            card.totalItemPrice.visibility = View.GONE
            card.orderLineDetail.visibility = View.GONE
            card.unitOfMeasure.visibility = View.GONE
            card.unitPriceUnitOfMeasure.visibility = View.GONE
            card.partNumberView.visibility = View.GONE
            card.helper?.lineReferenceField?.visibility = View.GONE
            card.lineReference.visibility = View.GONE
            card.taxContainer.visibility = View.GONE
            card.taxCheckbox.visibility = View.GONE
            card.decreaseButton.visibility = View.GONE
            card.increaseButton.visibility = View.GONE
            card.deleteButton.visibility = View.GONE
            card.deleteClickableArea.isClickable = false
            card.lineErrorMessage.visibility = View.GONE
            card.quantityErrorMessage.visibility = View.GONE
            card.missingSpecsError.visibility = View.GONE
            card.discontinuedMessage.visibility = View.GONE
            card.shipmentMessage.visibility = View.GONE
            card.partNumberError.visibility = View.GONE
            card.lineErrorContainer.visibility = View.GONE
            card.changeSpecsMessage.visibility = View.GONE
            card.prop65Layout.visibility = View.GONE
            card.prop65Message.visibility = View.GONE
            card.lineNumberBorder.clearAnimation()
            // Top and bottom margins drop to 0 while collapsed; restoreCards puts back
            // card.topMargin and card.bottomMargin. The cast requires the layout's parent to be a
            // FrameLayout.
            val cLP = card.cardView?.findViewById<RelativeLayout>(R.id.card_constraint_layout)?.layoutParams as FrameLayout.LayoutParams
            cLP.setMargins(cLP.leftMargin, 0, cLP.rightMargin, 0)
            card.cardView?.findViewById<RelativeLayout>(R.id.card_constraint_layout)?.layoutParams = cLP

            // Shrink the image for each item
            if (!card.isLocked) {
                // isLocked makes the shrink happen once per reset/restore cycle. Without it, a
                // repeated reset would halve the image again and overwrite the saved original
                // size. Only cards not yet locked are hit-tested.
                card.cardView?.findViewById<View>(R.id.boarder)?.layoutParams?.height = 0
                card.isLocked = true
                card.imageWidth = card.orderLineImage.layoutParams.width
                card.imageHeight = card.orderLineImage.layoutParams.height
                // For example, a 200x160 image becomes 100x80; restoreCards restores it from
                // imageWidth and imageHeight.
                card.orderLineImage.layoutParams.width = card.orderLineImage.layoutParams.width / 2
                card.orderLineImage.layoutParams.height = card.orderLineImage.layoutParams.height / 2

                // Check if the card is the one the user tapped
                val cardLocation = IntArray(2)
                card.cardContainer.getLocationOnScreen(cardLocation)

                // The test uses strict bounds. Null coordinates become -1. A card reported at
                // (0,0) is never matched. For example, a card at (40,500) of size 300x400 contains
                // a touch at (100,620).
                if ((x ?: -1) > cardLocation[0] &&
                    (x ?: -1) < cardLocation[0] + card.cardContainer.width &&
                    (y ?: -1) > cardLocation[1] &&
                    (y ?: -1) < cardLocation[1] + card.cardContainer.height &&
                    (cardLocation[0] != 0 || cardLocation[1] != 0)
                ) {
                    // Offset the selected card so its image ends at the touched point
                    val paddingTop = (y ?: -1) - cardLocation[1] - card.orderLineImage.layoutParams.height
                    card.cardContainer.setPadding(
                        card.cardContainer.paddingLeft, paddingTop, card.cardContainer.paddingRight, card.cardContainer.paddingBottom
                    )
                    card.isHighlighted = true
                    // scale stores the pixel offset, not a ratio. alignCardTranslations and
                    // moveItem use it as a translationY.
                    card.scale = paddingTop.toFloat()
                    card.cardView?.findViewById<RelativeLayout>(R.id.card_constraint_layout)
                        ?.setBackground(MainActivity.getInstance().resources.getDrawable(R.drawable.order_pad_card_boarder_yellow))
                    card.cardView?.findViewById<RelativeLayout>(R.id.card_constraint_layout)
                        ?.setElevation(30f)
                    card.lineNumberBorder.setElevation(31f)
                    AppUtils.setClipRecursively(card.cardView, false)

                    TransitionManager.beginDelayedTransition(card.cardView as ViewGroup);

                    // If several cards contain the point, the last one in cards decides the
                    // returned part number.
                    partNumber = card.helper?.partNumber
                }
            }
            // And update each line with the real line number
            card.lineNumberBorder.text = card.getPosition().toString()
            card.lineNumberBorder.background =
                MainActivity.getInstance().resources.getDrawable(R.drawable.order_pad_card_number_boarder)
        }

        // Runs after the loop so that every isHighlighted flag is final before the translations
        // are computed.
        alignCardTranslations()
        return partNumber
    }



    /**
     * The last highlighted card in cards is the reference. Cards at lower positions move down by
     * its offset, and the rest go back to 0. If no card is highlighted, the existing translations
     * are left untouched.
     */
    private fun alignCardTranslations() {
        // Shift the cards before the highlighted card by its offset
        val cardsfilter = cards.filter { it.isHighlighted }
        val comparisonCard = cardsfilter.lastOrNull()
        if (comparisonCard != null) {
            for (card in cards) {
                if (card.getPosition() < comparisonCard.getPosition()) {
                    AppUtils.setClipRecursively(card.cardView, false)
                    card.cardView?.translationY = comparisonCard.scale
                } else
                    card.cardView?.translationY = 0f
            }
        }
    }
    /**
     * Hides the contents of the cards without highlighting any of them.
     */
    fun resetCards() {
        resetCardsAt(null, null)
    }


    /**
     * Moves the order line at [from] to [to] and renumbers the lines.
     * @param from The supplied starting position, relative to the recyclerview
     * @param to The supplied finishing position, relative to the recyclerview
     * @param bounds The view that is translated by the highlighted card's offset.
     */
    fun moveItem(from: Int, to: Int, bounds: View?) {
        // If from is not in a valid range, do not move. Otherwise, check the destination and move the
        // item.
        if (from > 0 && from < itemCount - 2 && to > 0 && to < itemCount - 2) {
            // Reorder the line list
            val tempItem = lineViewModels[from - 1]
            (lineViewModels as MutableList).removeAt(from - 1)
            (lineViewModels as MutableList).add(to - 1, tempItem)

            // Set working position for all items
            for (item in lineViewModels) {
                // Titles are renumbered 1-based from the new list order, using the index returned
                // by indexOf.
                item.title = (lineViewModels.indexOf(item) + 1).toString()
            }
            val cardsfilter = cards.filter { it.isHighlighted }
            val comparisonCard = cardsfilter.lastOrNull()
            if(comparisonCard!=null){
                // The bounds view is shifted by the highlighted card's offset: up the list gives
                // +scale, down gives -scale. With no highlighted card it is left as it is.
                if (from > to) {
                    bounds?.translationY = comparisonCard.scale
                } else {
                    if (bounds != null) {
                        bounds.translationY = -(comparisonCard.scale)
                    }
                }
            }
            // Notify the adapter that the item moved
            notifyItemMoved(from, to)
        }
    }

    /** Restores the card contents and sizes changed by [resetCardsAt]. */
    fun restoreCards() {
        for (card in cards) {

            // Restore everything we hid
            card.helper?.isEditable = true
            card.perUnitPrice.visibility = View.VISIBLE
            card.totalItemPrice.visibility = View.VISIBLE
            card.unitOfMeasure.visibility = View.VISIBLE
            card.unitPriceUnitOfMeasure.visibility = View.VISIBLE
            card.partNumberView.visibility = View.VISIBLE
            card.lineReference.visibility = View.VISIBLE
            card.lineReference.setBackgroundResource(R.drawable.order_pad_card_boarder);
            card.lineReference.clearFocus()
            // Uses the visibilities that resetCardsAt saved on the holder, with the same
            // view-to-field pairings.
            card.taxContainer.visibility = card.lineNumberVisibility
            card.taxCheckbox.visibility = card.shipmentStatus
            card.decreaseButton.visibility = View.VISIBLE
            card.increaseButton.visibility = View.VISIBLE
            card.deleteButton.visibility = View.VISIBLE
            card.deleteClickableArea.isClickable = true
            card.orderLineDetail.visibility=card.quantityLimit
            card.quantityEdit.visibility=card.quantityStatus
            card.lineErrorMessage.visibility=card.prop65Status
            card.quantityErrorMessage.visibility=card.tagCount
            card.missingSpecsError.visibility=card.discontinuedStatus
            card.discontinuedMessage.visibility=card.uiMode
            card.shipmentMessage.visibility=card.tagPadding
            card.partNumberError.visibility=card.deleteStatus
            card.lineErrorContainer.visibility=card.changeSpecsStatus
            card.changeSpecsMessage.visibility=card.decreaseStatus
            card.prop65Layout.visibility=card.taxStatus
            card.prop65Message.visibility=card.increaseStatus

            // Restore the original card size with larger pictures
            card.isLocked = false
            // Undoes the halving with the sizes saved in resetCardsAt.
            card.orderLineImage.layoutParams.width = card.imageWidth
            card.orderLineImage.layoutParams.height = card.imageHeight

            val cLP = card.cardView?.findViewById<RelativeLayout>(R.id.card_constraint_layout)?.layoutParams as FrameLayout.LayoutParams
            cLP.setMargins(cLP.leftMargin, card.topMargin, cLP.rightMargin, card.bottomMargin)
            card.cardView?.findViewById<RelativeLayout>(R.id.card_constraint_layout)?.layoutParams = cLP




            // The border line returns to 1 dp rounded up. For example, a density of 2.625 gives 3
            // px.
            card.cardView?.findViewById<View>(R.id.boarder)?.layoutParams?.height = ceil((1*(AppUtils.getDensity()))).toInt()
            // Zeroing the top padding removes the highlight offset that resetCardsAt added.
            card.cardContainer.setPadding(
                card.cardContainer.paddingLeft, 0, card.cardContainer.paddingRight, card.cardContainer.paddingBottom
            )
            TransitionManager.beginDelayedTransition(card.cardContainer);
            card.isHighlighted = false
            card.scale = 0.0f
            AppUtils.setClipRecursively(card.cardView, true)
            card.cardView?.translationY = 0f

            // Restore the original border
            card.lineNumberBorder.text = card.getPosition().toString()
            card.cardView?.findViewById<RelativeLayout>(R.id.card_constraint_layout)
                ?.setBackground(MainActivity.getInstance().resources.getDrawable(R.drawable.order_pad_card_boarder))
            card.cardView?.findViewById<RelativeLayout>(R.id.card_constraint_layout)?.setElevation(0f)
            card.lineNumberBorder.setElevation(0f)
            // The touch listener is bound again, so the card reacts to touches after the restore.
            card.helper?.bindTouchListener()
        }
        // Clearing the flags here ends the span that resetCardsAt started.
        interacting = false
        needsRelayout = false
    }

    override fun getItemCount(): Int {
        // Sums all four lists, while getItemViewType assumes one top, one preferences and one
        // bottom item. Only the first element of each extra list is ever shown.
        return lineViewModels.size + scrollOffsetViews.size + preferencesList.size + deliverySummaryLines.size
    }

    /**
     * Position 0 is checked first, so with a single item it is the top view. The last position
     * wins over the second-to-last one.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> viewTypeTop
        itemCount - 1 -> viewTypeBottom
        itemCount - 2 -> viewTypePreferences
        else -> viewTypeCard
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder.itemViewType == viewTypeCard) {
            val orderLineViewHolder: OrderLineViewHolder = holder as OrderLineViewHolder
            // Card positions are offset by one because position 0 is the summary row.
            orderLineViewHolder.bind(lineViewModels[position - 1])
            // A view can have only one parent, so the card view is detached from any previous
            // container before it is added to this one.
            if (orderLineViewHolder.cardView != null) {
                (orderLineViewHolder.cardView!!.parent as ViewGroup?)?.removeAllViews()
            }
            orderLineViewHolder.cardContainer.addView(orderLineViewHolder.cardView)
            orderLineViewHolder.refreshLineNumberBorder()
            if (!this.autoReset) {
                resetCards()
            }
        } else if (holder.itemViewType == viewTypePreferences) {
            // Only preferencesList[0] is shown, and it must be a GridLayout. It is removed from
            // its current parent first for the same single-parent reason.
            val preferencesContent = holder as OrderCardFrameViewHolder
            preferencesContent.frame.removeAllViews()
            (preferencesList[0] as GridLayout).parent?.let { (it as ViewGroup).removeView(preferencesList[0]) }
            preferencesContent.frame.addView(preferencesList[0])

        } else if (holder.itemViewType == viewTypeBottom) {
            val scrollOffsetFrame = holder as OrderCardViewHolder
            scrollOffsetFrame.frame.removeAllViews()
            // Here the old parent of the spacer view is emptied completely, not just stripped of
            // this one view.
            scrollOffsetViews[0].parent?.let { (scrollOffsetViews[0].parent as ViewGroup).removeAllViews() }
            scrollOffsetFrame.frame.addView(scrollOffsetViews[0])

        }else {
            // This branch handles the top view type at position 0 and shows only
            // deliverySummaryLines[0].
            val deliverySummaryLinesFrame = holder as DeliveryLinesViewHolder
            deliverySummaryLinesFrame.deliveryLinesText.text = deliverySummaryLines[0]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == viewTypeCard) {
            val itemFrame: RelativeLayout = RelativeLayout(MainActivity.getContext())
            val frameParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            itemFrame.setLayoutParams(frameParams)
            holder = OrderLineViewHolder(this, itemFrame, this.braviVexController)

        } else if (viewType == viewTypePreferences) {
            val itemFrame: FrameLayout = FrameLayout(MainActivity.getContext())
            val frameParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Puts a 70 dp gap above the preferences grid.
            frameParams.setMargins(0, (70 * AppUtils.getDensity()).toInt(), 0, 0)
            itemFrame.setLayoutParams(frameParams)

            holder = OrderCardFrameViewHolder(itemFrame)

        } else if (viewType == viewTypeBottom) {
            val scrollOffsetFrame: FrameLayout = FrameLayout(MainActivity.getContext())
            val frameParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
            )
            frameParams.height=cardHeightPx
            scrollOffsetFrame.setLayoutParams(frameParams)
            holder = OrderCardViewHolder(scrollOffsetFrame)
        } else {
            // The layout is inflated with a null parent, so the layout_ attributes of its root are
            // not applied.
            val deliverySummaryLinesFrame: FrameLayout =
                MainActivity.getInstance().getLayoutInflater().inflate(R.layout.bravivex_delivery_summary_lines, null) as FrameLayout
            holder = DeliveryLinesViewHolder(deliverySummaryLinesFrame)
        }
        return holder
    }

    /**
     * Card holders get their own cleanup when RecyclerView recycles them; the other holder types
     * need nothing.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder.itemViewType == viewTypeCard) {
            val orderLineViewHolder: OrderLineViewHolder = holder as OrderLineViewHolder
            orderLineViewHolder.onRecycled()
        }
    }


    companion object {
        @JvmStatic
        fun isInteracting(adapter: BraviVexAdapter): Boolean = adapter.interacting

        @JvmStatic
        fun setInteracting(adapter: BraviVexAdapter, interacting: Boolean) {
            adapter.interacting = interacting
        }

        @JvmStatic
        fun isRelayoutNeeded(adapter: BraviVexAdapter): Boolean = adapter.needsRelayout

        @JvmStatic
        fun getBraviVexController(adapter: BraviVexAdapter): BraviVexPanel = adapter.braviVexController

        @JvmStatic
        fun getPreferencesList(adapter: BraviVexAdapter): List<View> = adapter.preferencesList
    }
}
