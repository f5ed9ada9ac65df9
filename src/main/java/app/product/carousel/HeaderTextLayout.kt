/*
 * Measures a carousel header string, lays it out across the cards it labels (firstIndex to
 * lastIndex inclusive), and renders it to a bitmap on demand. The init block's order matters: the
 * paint must exist before measuring, the card count before the header width, and the width before
 * the layout. Callers read the bitmap, its size and a scroll offset through getters, and free the
 * bitmap with clearBitmap.
 */
package app.product.carousel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import kotlin.math.abs

class HeaderTextLayout(
    private var headerText: String,
    private val firstIndex: Int,
    private val lastIndex: Int
) {
    private var bitmap: Bitmap? = null
    private var textHeight: Float = 0f
    private var scrollOffset: Float = 0f
    private var textWidth: Float = 0f
    private var visibleCount: Int = 0
    private var headerWidth: Float = 0f
    private var paint: TextPaint? = null
    private var layout: StaticLayout? = null
    /**
     * A header too long for two lines at the computed width is cut off with an ellipsis at the
     * end.
     */
    private val maxLines = 2

    /**
     * Filled by measureHeader; when there is no layout, renderBitmap uses its top to place the
     * baseline.
     */
    private val bounds : Rect = Rect()
    private val cardWidth = MainActivity.getAppResources()!!.getDimension(R.dimen.product_summary_carousel_width)
    private val margin = MainActivity.getAppResources()!!.getDimension(R.dimen.product_summary_card_std_margin).toInt()

    init {
        createPaint()
        measureHeader()
        computeVisibleCount()
        computeHeaderWidth()
        buildLayout()
    }

    private fun computeVisibleCount()
    {
        // The range is inclusive, so firstIndex 2 and lastIndex 4 give three cards.
        visibleCount = 1 + lastIndex - firstIndex;
    }

    private fun measureHeader()
    {
        paint?.getTextBounds(headerText, 0, headerText.length, bounds)
        textWidth = if (paint == null) 0f else paint!!.measureText(headerText)
        textHeight = bounds.height().toFloat()
    }
    private fun computeHeaderWidth(){
        // Cards plus the gaps between them: 3 cards of 100 with margin 8 give 300 + 16 = 316.
        val totalWidth = visibleCount * cardWidth + (visibleCount - 1) * margin
        // The span is capped at the screen width less a margin on each side: on a 300-wide screen,
        // 316 exceeds 300 - 16 = 284, so headerWidth becomes 284.
        headerWidth = if (totalWidth > (AppUtils.getScreenWidth() - margin * 2))
            (AppUtils.getScreenWidth() - margin * 2).toFloat()
        else
            (cardWidth * visibleCount + ((visibleCount - 1) * margin)).toFloat()
    }
    private fun buildLayout(){
        if (headerWidth > 0 && paint != null) {
            // A header narrower than the span gets a layout only as wide as its text, so short
            // text is not padded out to the full width.
            val width = kotlin.math.min(headerWidth, textWidth)
            val builder = StaticLayout.Builder.obtain(
                headerText, 0, headerText.length,
                paint!!,
                width.toInt()
            )
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setMaxLines(maxLines)
                .setEllipsize(TextUtils.TruncateAt.END)
            layout = builder.build()
        }
        // From here on, the size describes the laid-out text rather than the single-line measure.
        // With no layout, both height and width become 1.
        textHeight = if (layout != null) layout!!.height.toFloat() else 1f
        textWidth = (if(layout !=null) layout!!.width.toFloat().coerceAtLeast(1f) else  1f)
    }

    private fun createPaint() {
        paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        paint!!.color = (MainActivity.getCurrentActivity()
                                   as MainActivity).resources.getColor(R.color.color_text)
        paint!!.textSize =(MainActivity.getCurrentActivity()
                as MainActivity).resources.getDimension(R.dimen.size_text_medium)
        paint!!.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paint!!.isFilterBitmap = true

    }

    /**
     * Recycles the bitmap's pixel memory and resets the scroll offset; getBitmap returns null
     * until renderBitmap runs again.
     */
    fun clearBitmap() {
        if (bitmap != null) {
            bitmap!!.recycle()
            bitmap = null
        }
        scrollOffset = 0f
    }

    fun getBitmap(): Bitmap? {
        return bitmap
    }

    fun getLastIndex(): Int {
        return lastIndex
    }

    fun getTextHeight(): Float {
        return textHeight
    }

    fun getFirstIndex(): Int {
        return firstIndex
    }

    fun getTextWidth():Float {
        return textWidth
    }

    fun getScrollOffset(): Float {
        return scrollOffset
    }

    /**
     * The bitmap is sized from textWidth and textHeight as set by buildLayout.
     */
    fun renderBitmap() {
        if (layout != null) {
            val b =
                Bitmap.createBitmap(textWidth.toInt(), textHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(b)
            layout!!.draw(canvas)
            bitmap = b
        } else {
            val b =
                 Bitmap.createBitmap(textWidth.toInt(), textHeight.toInt(), Bitmap.Config.ARGB_8888)
             val canvas =  Canvas(b)
            // Without a layout, one line is drawn with its baseline at abs(bounds.top), so the
            // tallest glyphs start at the bitmap's top edge.
            canvas.drawText(headerText, 0F, abs(bounds.top).toFloat(), paint!!)
            bitmap = b
        }
    }

    /**
     * clearBitmap resets this value to 0.
     */
    fun setScrollOffset(scrollX: Float) {
        scrollOffset = scrollX
    }

}
