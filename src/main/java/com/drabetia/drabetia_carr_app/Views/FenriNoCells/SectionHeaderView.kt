/*
 * Section header row that shows a FenriNoItem's title, sized and colored by the item's position
 * through a shared measurer. Calling bind stores the item and renders it. The how-to-order link
 * appears only for a FlowNode whose flag is set. When the item has a style, the title, the info
 * button and a full-width filler all become tap targets for an IndustrialInfoBottomSheet. A tap on
 * any of them first disables all three, then logs an analytics event and opens the sheet.
 * Companion members expose the measurer, a paint slot and the vertical paddings to other classes.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells

import android.content.Context
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsEvents
import app.flow.FenriNoItem
import app.flow.FlowNode
import app.flow.IntPair
import app.industrial.IndustrialInfoBottomSheet
import app.industrial.IndustrialSpecIndex
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class SectionHeaderView(context: Context) : ConstraintLayout(context), CellBinder {
    companion object {
        /**
         * One measurer serves every instance, so resolveSection and renderContent get their sizes
         * and styles from the same rules.
         */
        val measurer = TextCellMeasurer()

        @JvmStatic
        fun setPaint(paint: TextPaint) {
            sPaint = paint
        }

        @JvmStatic
        fun getPaint(): TextPaint? {
            return sPaint
        }

       @JvmStatic
       fun resolveSection(it: FenriNoItem, parentWidthPx: Int?): IntPair {
           return measurer.measure(it, parentWidthPx)
       }

        @JvmStatic
        fun getClickableViews(view: SectionHeaderView): ArrayList<View> {
            return view.clickableViews
        }

        // paddings
        private val paddingXxsmallPx =
            MainActivity.getAppResources().getDimension(R.dimen.padding_xxsmall).toInt()
        /**
         * Read once from MainActivity's resources when the companion is first used. Top and bottom
         * both come from padding_small. The same values pad the title in init and are returned by
         * getTopPadding and getBottomPadding.
         */
        private val paddingTop = MainActivity.getAppResources().getDimension(R.dimen.padding_small).toInt()
        private val paddingBottom = MainActivity.getAppResources().getDimension(R.dimen.padding_small).toInt()

        @JvmStatic
        fun getTopPadding(): Int = paddingTop

        @JvmStatic
        fun getBottomPadding(): Int = paddingBottom

        /**
         * Only stored and handed back here, and null until setPaint is called.
         */
        private var sPaint: TextPaint? = null

        private fun onLinkClicked(view: SectionHeaderView, v: View) {
            // Turning off all three targets stops repeated taps from stacking sheets. They stay
            // off until something re-enables them, and showInfoDialog hands the sheet a
            // ClickEnabler for this view.
            view.clickableViews.forEach { it.isClickable = false }
            // An unbound view logs an empty title, and the remaining arguments are fixed.
            AnalyticsEvents.openSpecSnippet(
                view.data?.text?.toString() ?: "", "", "", "", "spec section header", null
            )
            // Listeners left from an earlier styled item can still be attached, so a tap on an
            // item without a style opens nothing.
            view.data?.style?.let {
                view.showInfoDialog(view.data?.text.toString(), it)
            }
        }

    }

    /**
     * Passing this as root puts the section_hdr children inside this layout. This must run before
     * the findViewById initializers below, which run in declaration order.
     */
    private val sectionView: View = ViewGroup.inflate(context, R.layout.section_hdr, this)
    private var data: FenriNoItem? = null
    private val title = findViewById<TextView>(R.id.nm)
    private val howToOrderLink = findViewById<TextView>(R.id.howToOrderLink)
    /**
     * The !! makes construction fail at once if the inflated layout has no view with this id.
     */
    private val infoButton: ImageButton = findViewById<ImageButton>(R.id.industrial_information_button)!!
    private val clickableFiller: Button = findViewById<Button>(R.id.industrial_clickable_filler)!!
    /**
     * These three views share the same click handling, so they are enabled, disabled and wired as
     * one group.
     */
    private val clickableViews: ArrayList<View> = arrayListOf(title!!, infoButton, clickableFiller)

    init {
        sectionView.setClickable(false)
        // Only the left edge gets padding; the vertical spacing lives on the title.
        setPadding(paddingXxsmallPx, 0, 0, 0)

        // Caps the title at 85% of the screen width, for example 918 px on a 1080 px screen.
        title?.maxWidth = (AppUtils.getScreenWidth() * 0.85).toInt()
        title?.setPadding(0, paddingTop, 0, paddingBottom)
    }
    private fun setLaunchIndustrialInfo(view: View) {
        view.isClickable = true
        view.setOnClickListener {
            onLinkClicked(this, it)
        }
    }

    private fun showInfoDialog(
        titleStr: String,
        style: IndustrialSpecIndex
    ) {
        val fragment = IndustrialInfoBottomSheet(titleStr, style, ClickEnabler(this))
        (MainActivity.getActivity() as MainActivity).supportFragmentManager.beginTransaction().apply {
            fragment.show(this, "")
        }
    }

    private fun renderContent(parentWidthPx: Int) {
        title?.text = data?.text ?: ""
        // The item's position serves as its depth. It falls back to -1 when there is no item or no
        // position, and the same value drives color, size and typeface.
        title?.setTextColor(MainActivity.getAppResources().getColor(measurer.colorForDepth(data?.position?: -1)))
        title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, measurer.textSizeForDepth(data?.position?: -1))
        title?.setTypeface(null, measurer.styleForDepth(data?.position?: -1))

        val section = data
        // Only FlowNode items carry showHowToOrder. The link is hidden unless the flag is set.
        howToOrderLink?.visibility = View.GONE
        if (section is FlowNode) {
            val showHowToOrder = section.showHowToOrder
            if (showHowToOrder) {
                howToOrderLink?.visibility = View.VISIBLE
                howToOrderLink?.setText(R.string.how_to_order)
            }
        }
        // A non-null style switches the whole row into tap-to-open-info mode.
        val style = data?.style
        if (style != null) {
            clickableFiller.visibility = View.VISIBLE
            // Stretching the filler to the screen width makes the row tappable along its whole
            // width, not just over the text.
            clickableFiller.minimumWidth = AppUtils.getScreenWidth()
            infoButton.visibility = View.VISIBLE
            clickableViews.forEach { setLaunchIndustrialInfo(it) }
        } else {
            infoButton.visibility = View.INVISIBLE
            clickableFiller.visibility = View.INVISIBLE
            // Only the title loses its listener. The button and the filler keep theirs but are
            // INVISIBLE, so they get no touches.
            title?.setOnClickListener(null)
            title?.isClickable = false
        }
        // A fresh drawable is set on every bind.
        setBackground(MainActivity.getAppResources().getDrawable(R.drawable.touch_feedback_transition_section_top))
    }

    /**
     * Stores the item before rendering, because renderContent reads everything from data.
     */
    override fun bind(section: FenriNoItem, parentWidthPx: Int) {
        data = section
        renderContent(parentWidthPx)    }
}
