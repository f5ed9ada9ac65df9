/*
 * Fills and sizes one carousel summary card, measuring text in code so that the title, copy and
 * counts fit a fixed card height. bind copies a FlowItem's text, images, copy and counts into the
 * views and flags. It then calls updateLayout, which runs layoutImageRow, layoutTitle and
 * layoutCopy in that order; each step leaves less height for the next through imageAreaHeight and
 * titleHeight. clear must run before a holder is bound again, because addImages appends to the
 * rows and imageViews, and the count flags, padding and maxLines otherwise carry over.
 * observeModel makes the title follow a CollectionItem's name, and the stored removal lambda lets
 * clear or a later observe detach it.
 */
package app.product.carousel

import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.TransitionDrawable
import android.graphics.text.LineBreaker
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.WebImageView
import app.catalog.model.ItemType
import app.dynamicpanel.ImageInfo
import app.flow.FlowItem
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import collections.CollectionItem
import androidx.core.content.res.ResourcesCompat
import java.text.NumberFormat

/**
 * withHeaders picks which of the two dimension heights updateLayout gives the card.
 */
class ProductSummaryViewHolder (cardView: ConstraintLayout,
                                private val withHeaders: Boolean ): RecyclerView.ViewHolder(cardView) {
    private val contentLayout = cardView.findViewById<ConstraintLayout>(R.id.product_summary_card_content)
    val titleView = cardView.findViewById<TextView>(R.id.product_summary_card_title)
    private val iconView = cardView.findViewById<ImageView>(R.id.collections_card_icon)

    private val topRowImages = cardView.findViewById<LinearLayout>(R.id.top_row_images)
    private val bottomRowImages = cardView.findViewById<LinearLayout>(R.id.bottom_row_images)


    private val copyView = cardView.findViewById<TextView>(R.id.product_summary_card_copy)
    private val productCountView = cardView.findViewById<TextView>(R.id.product_count)
    private val pageCountView = cardView.findViewById<TextView>(R.id.page_count)
    /**
     * Dimensions are read once per holder, as pixels truncated toward zero.
     */
    private val heightWithoutHeaders = MainActivity.getAppResources().getDimension(R.dimen.product_summary_card_height_without_headers).toInt()
    private val carouselWidth = MainActivity.getAppResources().getDimension(R.dimen.product_summary_carousel_width).toInt()
    private val heightWithHeaders = MainActivity.getAppResources().getDimension(R.dimen.product_summary_card_height_with_headers).toInt()
    private val marginAboveCopy = MainActivity.getAppResources().getDimension(R.dimen.product_summary_card_margin_above_copy).toInt()
    private val sidePadding = MainActivity.getAppResources().getDimension(R.dimen.product_summary_card_side_padding).toInt()
    /**
     * Holds every image view that addImages created since the last clear, including any past the
     * fourth that no row holds; layoutImageRow sizes all of them and uses their count.
     */
    private val imageViews = ArrayList<WebImageView>()
    private var cardHeight = 0
    private var titleHeight = 0
    /**
     * Height reserved at the top for images or the type icon. layoutImageRow sets it to half the
     * card, and so does layoutTitle for any type other than None; only clear sets it back to zero.
     */
    private var imageAreaHeight = 0
    private var copyText = ""
    private var titleText = ""
    /**
     * These flags decide how much height countTextHeight reserves, so bind must set them before
     * updateLayout reads them.
     */
    private var showProductCount = false
    private var showPageCount = false
    private var productCount = 0
    private var pageCount=0
    private var hasImages = false
    private var cardType = ItemType.None
    /**
     * Detaches the current name observer; it is null when no observer is attached.
     */
    private var removeNameObserver: (() -> Unit)? = null
    /**
     * Reset to 10 dp in clear; used for title padding and as gaps in the height sums.
     */
    private var spacing = AppUtils.dpToPx(10F)
    private val countTextHeight : Int
        get() {
            val paint = Paint()
            if (showProductCount  && showPageCount){
                paint.textSize = MainActivity.getAppResources().getDimension(R.dimen.size_text_xsmall)
                val fontMetrics = paint.fontMetrics
                return ((fontMetrics.bottom - fontMetrics.top + fontMetrics.leading).toInt())*2 + spacing

            } else if (showProductCount) {

                paint.textSize = MainActivity.getAppResources().getDimension(R.dimen.size_text_xsmall)
                val fontMetrics = paint.fontMetrics
                return (fontMetrics.bottom - fontMetrics.top + fontMetrics.leading).toInt()

            }
            return 0
        }
    val kabobButton : ImageButton?

    init {

        // The kabob button is optional in the layout, so every use of it is null-checked.
        kabobButton = cardView.findViewById<ImageButton>(R.id.kabob_button)
        kabobButton?.setBackgroundResource(R.drawable.ripple_border_background)
        kabobButton?.setImageDrawable(ResourcesCompat.getDrawable(MainActivity.getAppResources(),R.drawable.kabob_ellipsis, null))

        // The product count is as wide as the card, less both side paddings and another 26 dp.
        val countWidth = carouselWidth - sidePadding*2 - AppUtils.dpToPx(26F)
        val textParams = ConstraintLayout.LayoutParams(countWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        textParams.bottomMargin=AppUtils.dpToPx(12F)
        // The !! requires the content layout to exist; constraining both top and bottom to it
        // centres the count vertically, shifted by the 12 dp bottom margin.
        textParams.topToTop = contentLayout!!.id
        textParams.bottomToBottom = contentLayout!!.id
        productCountView?.layoutParams = textParams
        productCountView?.hyphenationFrequency =Layout.HYPHENATION_FREQUENCY_FULL
    }

    private fun updateLayout()  {
        // The height is chosen here, so every later step measures against it.
        cardHeight = if (withHeaders) heightWithHeaders else heightWithoutHeaders

        val layoutParams = ConstraintLayout.LayoutParams(carouselWidth, cardHeight)
        // hasImages is true only if at least one image had a non-empty path, so a card whose
        // images all lack a path skips the image row and reserves no image area unless layoutTitle
        // does.
        if (hasImages) {
            layoutImageRow()

        }
        layoutTitle()
        layoutCopy()

        // After its children are adjusted, the content layout gets the full carousel width and the
        // chosen height.
        contentLayout?.layoutParams = layoutParams

    }

    private fun layoutTitle() {

        // cards with an icon reserve the top half of the card for the image area
        if (cardType != ItemType.None) {
            imageAreaHeight =  cardHeight / 2
        }

        // The title gets what is left after the image area, the count lines and one side padding;
        // for example 400 - 200 - (53 + 16) = 131.
        val maxTitleHeight = cardHeight - imageAreaHeight - (countTextHeight + sidePadding)

        val paint = TextPaint()
        paint.textSize= MainActivity.getAppResources().getDimension(R.dimen.size_text_smedium)
        // Resource fonts need API 26; older versions load the same font from assets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            paint.typeface=MainActivity.getAppResources().getFont(R.font.roboto_medium)
        } else {
            paint.typeface = Typeface.createFromAsset(MainActivity.getAppContext().assets,"fonts/roboto_medium.ttf")
        }
        val fontMetrics = paint.fontMetrics

        val lineHeight = 1.0f*(fontMetrics.bottom - fontMetrics.top + fontMetrics.leading)
        // The title is measured with the same hyphenation and break strategy that bind sets on
        // titleView, so the line count here matches what the view shows.
        val lineWidth = carouselWidth - (sidePadding*2) - AppUtils.dpToPx(2F)
        val staticLayout = StaticLayout.Builder.obtain(titleText,0,titleText.length,paint,lineWidth)
            .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL)
            .setBreakStrategy(LineBreaker.BREAK_STRATEGY_HIGH_QUALITY)
            .build()

        // The height counts whole lines, including the leading on each.
        titleHeight = (staticLayout.lineCount*lineHeight).toInt()
        // An overflowing title is cut to the whole lines that fit: with room 131 and a 30 px line,
        // the title gets 4 lines and titleHeight 120. maxLines is set only here, so clear restores
        // it to unlimited before reuse.
        if (titleHeight > maxTitleHeight) {
            val lineCount = (maxTitleHeight/lineHeight).toInt()
            titleHeight = (lineCount * lineHeight ).toInt()
            titleView?.maxLines = lineCount

        }

        // Half the spacing, used as horizontal title padding next to the icon.
        val dpPadding = (spacing*.5).toInt()
        when(cardType) {

            ItemType.CustomerCreatedCollection, ItemType.SavedPages -> {

                iconView?.visibility = View.VISIBLE
                val iconDrawable = MainActivity.getAppContext().getDrawable(R.drawable.collections_save_page_card)
                iconView?.setImageDrawable(iconDrawable)
                titleView?.setPadding(dpPadding,spacing,dpPadding,spacing)
                titleView?.includeFontPadding = false
                iconView?.setPadding(0,spacing,0,0)

            }
            ItemType.OrderedItems -> {
                iconView?.visibility = View.VISIBLE
                val iconDrawable = MainActivity.getAppContext().getDrawable(R.drawable.collections_check_green_card)

                iconView?.setImageDrawable(iconDrawable)
                iconView?.setPadding(0,spacing,0,0)
                titleView?.setPadding(dpPadding,spacing,dpPadding,spacing)

                titleView?.compoundDrawablePadding= AppUtils.dpToPx(1F)
            }
            else -> {
                // Other types get only top spacing; iconView is not touched here.
                titleView?.setPadding(0,spacing,0,0)

            }

        }


    }

    private fun createImageView(info : ImageInfo) : WebImageView {
        val imageView = WebImageView(MainActivity.getAppContext())
        // An image without a path still yields an empty view that is placed and sized, but it does
        // not set hasImages.
        if(info.imageSource.path != null &&info.imageSource.path.isNotEmpty()) {
            imageView.setImageUrl(info.imageSource.path)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            hasImages = true
        }
        return imageView
    }

    private fun resetCounts(){
        productCount=0
        showProductCount=false
        pageCount = 0
        showPageCount=false

    }

    private fun addImages(images : ArrayList<ImageInfo>) {

        val imageCount = images.size
        if ( imageCount > 0) {

            var index  = 0
            // Visits every entry once: positions 0-1 go to the top row, 2-3 to the bottom row, and
            // later ones only into imageViews. A row becomes visible only when it receives a view.
            while(true) {
                val imageInfo = images.get(index++)
                val imageView = createImageView(imageInfo)
                imageViews.add(imageView)
                if (index-1 < 2) {
                    // top row
                    topRowImages?.addView(imageView)
                    topRowImages?.visibility = View.VISIBLE
                }
                else if (index - 1 < 4) {
                    // bottom row
                    bottomRowImages?.addView(imageView)
                    bottomRowImages?.visibility = View.VISIBLE

                }
                if (index >= imageCount) {
                    break
                }

            }
        }
    }


    private fun layoutCopy() {

        val bottomSpacing = sidePadding
        // Copy gets the height left over above and below it. With card 400, image area 200, title
        // 60, margin 8, counts 20, spacing 25 and padding 16: 400-200-60-8-20-50-16 = 46.
        val maxCopyHeight = cardHeight - imageAreaHeight - titleHeight  - marginAboveCopy - countTextHeight - spacing*2 - bottomSpacing

        val paint = Paint()
        paint.textSize=MainActivity.getAppResources().getDimension(R.dimen.size_text_smedium)
        val fontMetrics = paint.fontMetrics
        val lineHeight = fontMetrics.bottom - fontMetrics.top + fontMetrics.leading
        // The line count is the floor of the room over the line height, so 46 / 19 gives 2 lines.
        // A result of 0 hides the copy view. The paint uses the default typeface at the
        // small-medium size.
        val lineCount = (maxCopyHeight.toFloat()/lineHeight.toFloat()).toInt()
        if (lineCount == 0) {
            copyView?.visibility = View.GONE
        }
        copyView?.maxLines = lineCount

    }

    /**
     * Picks one square size for every image. With width 300, height 400 and padding 16: 1 image
     * gives min(292, 192) = 192, 2 give min(126, 168) = 126, and 3 or more give min(126, 92) = 92,
     * because two rows share half the card.
     */
    private fun layoutImageRow() {

        // square image size depends on how many images share the image area

        val imageViewCount = imageViews.size

        var max = 0
        var params : LinearLayout.LayoutParams

        // Each case takes the smaller of a width bound and a height bound, so the squares fit both
        // the card width and the image area.
        when (imageViewCount) {
            1 -> {
                max =  ( ( carouselWidth  - (sidePadding/2) ) )
                max =  minOf(max,cardHeight / 2 - (sidePadding/2) )
            }
            2 -> {
                max =  ( ( carouselWidth /2 - (sidePadding * 1.5).toInt()) )
                max =  minOf(max,cardHeight / 2 - (sidePadding*2) )
            }
            else -> {
                max =  ( ( carouselWidth /2 - (sidePadding * 1.5).toInt()) )
                max =  minOf(max,cardHeight / 4 - (sidePadding/2) )

            }
        }

        for (imageView in imageViews) {
            params = LinearLayout.LayoutParams(max,max)
            imageView.layoutParams = params
            // The padding is inside each square, so the picture is drawn smaller than max by a
            // third of the side padding on each side and by a full padding at the top.
            imageView.setPadding(sidePadding / 3,sidePadding,sidePadding /3,0)
        }
        topRowImages?.setPadding(0,sidePadding,0,0)

        // the title needs to be put after the image row because the image row calculates the imageAreaHeight
        imageAreaHeight =  cardHeight / 2

    }

    private fun setTitleOnUi(newTitle: String?) {
        // Title updates from LiveData go straight to the view; titleText and the measured line
        // count are not refreshed.
        if (titleView != null) { titleView.setText(newTitle); titleView.invalidate() }

    }


/**
 * Hides every content view except the kabob button, whose visibility bind sets per type.
 */
private fun hideAll () {

    topRowImages?.visibility = View.GONE
    bottomRowImages?.visibility = View.GONE
    titleView?.visibility = View.GONE
    copyView?.visibility = View.GONE
    productCountView?.visibility = View.GONE
    pageCountView?.visibility = View.GONE
    iconView?.visibility = View.GONE


}

    fun bind(cardData: FlowItem, model: CollectionItem?) {

        // cardType is read by layoutTitle and by the count rules below, so it is stored first.
        cardType = cardData.itemType
        if (cardData.hasText()) {
            // The title view shows the item's text, while the copy view below shows the item's
            // title.
            titleText = cardData.text.toString()
            titleView?.text = titleText
            titleView?.typeface = AppUtils.getMediumTypeface()
            titleView?.visibility = View.VISIBLE
            titleView?.hyphenationFrequency =Layout.HYPHENATION_FREQUENCY_FULL
            titleView?.breakStrategy = LineBreaker.BREAK_STRATEGY_HIGH_QUALITY

        }

        if (cardData.imageInfos.size > 0 ) {
            // The cast requires imageInfos to be an ArrayList at runtime, or it throws.
            addImages(cardData.imageInfos as ArrayList<ImageInfo>)

        }

        if (cardData.title != null) {
            copyText = cardData.title
            copyView?.text = copyText
            copyView?.visibility = View.VISIBLE
        }
        if (kabobButton != null ) {
            // The kabob is shown only for the three collection types; None and any other type hide
            // it.
            when(cardType) {
                ItemType.CustomerCreatedCollection, ItemType.OrderedItems, ItemType.SavedPages -> {
                    kabobButton.visibility = View.VISIBLE
                }
                ItemType.None -> {
                    kabobButton.visibility = View.GONE

                }
                else -> {
                    kabobButton.visibility = View.GONE

                }
            }
        }
        // startIndex carries the product count, formatted with the locale's grouping, and exactly
        // 1 takes the singular. Zero is written only for saved pages and customer-created
        // collections; otherwise showProductCount stays false and no height is reserved, though
        // the view is still made visible.
        if (cardData.hasStartIndex()) {
            productCount = cardData.startIndex
            val countString = NumberFormat.getIntegerInstance().format(productCount)
            if ( (productCount > 0) || productCount == 0 &&
                (cardType ==ItemType.SavedPages || cardType == ItemType.CustomerCreatedCollection)) {

                productCountView?.text = if (productCount ==1) countString+" product" else countString + " products"
                showProductCount = true

            }
            productCountView?.visibility = View.VISIBLE
        }

        // Saved pages and customer collections always show a count, which is zero when no
        // startIndex is given.
        if (!cardData.hasStartIndex() ) {

            if( (cardType ==ItemType.SavedPages || cardType == ItemType.CustomerCreatedCollection)) {

                productCountView?.text = "0 products"
                showProductCount = true
                productCountView?.visibility = View.VISIBLE

            }

        }

        // endIndex carries the page count, with the same singular rule.
        if (cardData.hasEndIndex()) {
            pageCount = cardData.endIndex
            val countString = NumberFormat.getIntegerInstance().format(pageCount)
            pageCountView?.text = if (pageCount == 1 ) countString+" page" else countString + " pages"
            showPageCount = true
            pageCountView?.visibility = View.VISIBLE

        }

        // For an ordered-items selection, the ordered count takes the page-count slot and the
        // product count is hidden; a negative count leaves the earlier page text. showPageCount is
        // not changed here, so the reserved height follows endIndex only.
        if (cardData.isOrderedItemsSelected()) {
            productCountView?.visibility = View.GONE
            val orderedCount = cardData.orderedItemIndex
            val countString = NumberFormat.getIntegerInstance().format(orderedCount)
            if (orderedCount >= 0) {
                pageCountView?.text = if (orderedCount ==1) countString + " product"else countString + " products"

            }
            pageCountView?.visibility = View.VISIBLE

        }



        // Must come after all the flag and text updates above, since layout reads them.
        updateLayout()

        if (model != null)
            // Keeps the title in step with nameLiveData until the holder is cleared or bound again.
            observeModel(model)
    }

    /**
     * Returns the holder to its unbound state; the kabob visibility and the count views' text are
     * not reset here.
     */
    fun clear() {
        titleView?.text = ""
        titleView?.maxLines = Int.MAX_VALUE
        topRowImages?.visibility = View.GONE
        bottomRowImages?.visibility = View.GONE
        topRowImages?.removeAllViews()
        bottomRowImages?.removeAllViews()
        imageViews.clear()
        copyView?.text = ""
        copyText = ""
        titleText = ""
        hasImages = false
        imageAreaHeight = 0
        hideAll()
        titleView?.setPadding(0,0,0,0)
        spacing = AppUtils.dpToPx(10F)
        resetCounts()
        // Replaces any touch-transition background with the plain card background.
        setCardBackground()
        cardType= ItemType.None
        // Stops the old item's name updates from reaching this holder once it is reused.
        removeNameObserver?.invoke()
        removeNameObserver = null

    }

    private fun setCardBackground() {

        contentLayout?.setBackgroundResource(R.drawable.product_summary_carousel_card)
    }
    /**
     * Each call loads the transition background and runs it over 500 ms; the cast requires the
     * resource to be a TransitionDrawable.
     */
    fun startTouchTransition() {

        contentLayout?.setBackgroundResource(R.drawable.collection_row_touch_tansition)
        (contentLayout?.background as TransitionDrawable).startTransition(500)

    }
    /**
     * Loads the same resource and runs it in reverse over 500 ms.
     */
    fun reverseTouchTransition() {

        contentLayout?.setBackgroundResource(R.drawable.collection_row_touch_tansition)
        (contentLayout?.background as TransitionDrawable).reverseTransition(500)

    }

    fun observeModel(model: CollectionItem) {
        // Detaching first keeps at most one name observer per holder.
        removeNameObserver?.invoke()
        removeNameObserver = null
        (MainActivity.getCurrentActivity() as MainActivity).let {
            val nameData = model.nameLiveData
            val observer = Observer<String?> { name ->
                setTitleOnUi(name)

            }
            nameData.observe(it, observer)
            // The lambda keeps both the LiveData and this observer, so a later call detaches
            // exactly this one.
            removeNameObserver = { nameData.removeObserver(observer) }

        }
    }


}
