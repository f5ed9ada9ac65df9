/*
 * Builds and shows a popover listing sort options. Construction inflates the menu layout, adds
 * each row controller's view to the list, wires click handlers, and measures the title and every
 * row to build up the popup's width and height. show must come after construction, since it uses
 * those totals and the index of the row matching the initial sort method. Picking a row dismisses
 * that row through a PopupDismissTask and shows checkboxes on the others. Dismissal restores the
 * page's opacity and, unless tracking was turned off through the companion, logs an analytics
 * event.
 */
package app.client

import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsEvents
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import kotlin.math.max

class SortMenuPopup(
    private val sortingMethodRowControllers: ArrayList<PopoverMenuRow>,
    initialSelectedValue: SortingMethod,
    private val pageRootView: View
) {
    private var trackingEnabled = true
    private var popupWindow: PopupWindow? = null
    private val sortMenuView: ConstraintLayout
    private val sortingMethodsList: LinearLayout
    /**
     * totalWidth holds the widest measured item and totalHeight the sum of every measured item's
     * height, both in pixels.
     */
    private var totalWidth = 0
    private var totalHeight = 0
    /**
     * Index into sortingMethodRowControllers of the row matching initialSelectedValue; it is set
     * only in init.
     */
    private var selectedIndex = -1

    // Grows the popup size so that this row fits
    private fun measureRow(rowController: PopoverMenuRow) {
        val rowTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        rowTextPaint.textSize = rowController.titleView?.textSize ?: 0f
        rowTextPaint.typeface = rowController.titleView?.typeface
        val bounds = Rect()
        rowTextPaint.getTextBounds(rowController.text, 0, rowController.text.length, bounds)
        val rowTextWidth = rowTextPaint.measureText(rowController.text).toInt()
        // Height adds 20 dp of padding to the text's tight glyph bounds, while width uses
        // measureText's advance plus 24 dp.
        val rowHeight = AppUtils.dpToPx(20f) + bounds.height()
        val rowWidth = AppUtils.dpToPx(24f) + rowTextWidth
        if (rowController.checkbox != null) {
            val checkboxSize = (MainActivity.getInstance() as MainActivity).resources.getDimension(R.dimen.fun_checkbox_width_and_height)
                .toInt()
            val checkboxMargin = (MainActivity.getInstance() as MainActivity).resources.getDimension(R.dimen.margin_medium)
                .toInt()
            val checkboxHeight = AppUtils.dpToPx(20f) + checkboxSize
            // With a 24 px checkbox, a 16 px margin on each side and a 100 px text row, the width
            // becomes 16+16+24+100 = 156, and the row adds the taller of its text and checkbox
            // heights.
            val checkboxWidth = checkboxMargin + checkboxMargin + checkboxSize + rowWidth
            totalWidth = max(totalWidth, checkboxWidth)
            totalHeight += max(rowHeight, checkboxHeight)
        } else {
            totalWidth = max(totalWidth, rowWidth)
            totalHeight += rowHeight
        }
    }
    private fun measureTitle(titleView: TextView) {
        val rowTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        rowTextPaint.textSize = titleView.textSize
        rowTextPaint.typeface = titleView.typeface
        val bounds = Rect()
        rowTextPaint.getTextBounds(titleView.text.toString(), 0, titleView.text.length, bounds)
        val titleMargin = AppUtils.dpToPx(5f)
        val titleMargin2 = AppUtils.dpToPx(24f)
        val titleWidth = rowTextPaint.measureText(titleView.text.toString()).toInt() + titleMargin2
        totalWidth = max(totalWidth, titleWidth)
        totalHeight += bounds.height() + titleMargin
    }
    private fun onDismiss() {
        if (trackingEnabled) {
            AnalyticsEvents.dismissPopover("background", "sort by popover")
        }
        pageRootView.alpha = 1.0f
    }
    fun show(anchorView: View) {
        popupWindow = PopupWindow(sortMenuView, totalWidth, totalHeight, true)
        popupWindow!!.showAsDropDown(anchorView, 0, 0)
        // Dims the page behind the popup; onDismiss sets alpha back to 1.
        pageRootView.alpha = 0.25f
        popupWindow?.setOnDismissListener { onDismiss() }
        // Only the initially selected row gets a layout listener.
        sortingMethodRowControllers[selectedIndex].addLayoutListener()
    }
    private fun selectSortMethod(sortingMethod: SortingMethod) {
        for (rowController in sortingMethodRowControllers) {
            if (sortingMethod == rowController.type) {
                // The chosen row is dismissed with a PopupDismissTask holding this popup, and
                // every other row shows its checkbox.
                rowController.dismiss(PopupDismissTask(this))
            } else {
                rowController.showCheckbox()
            }
        }
        AnalyticsEvents.sortRows(sortingMethod.toString())
    }

    init {
        sortMenuView= MainActivity.getInstance().getLayoutInflater().inflate(R.layout.product_collections_sort_menu,null)as ConstraintLayout

        sortingMethodsList = sortMenuView.findViewById(R.id.sorting_methods_list)

        AnalyticsEvents.openPopover("sort button", "sort by popover")

        val titleView = sortMenuView.findViewById<TextView>(R.id.sort_menu_title)

        measureTitle(titleView)
        for (rowController in sortingMethodRowControllers) {
            // Subtitle rows are still measured and added, but they get no click handler and never
            // become the selected index.
            if (rowController.type != SortingMethod.SUBTITLE) {
                rowController.view.setOnClickListener { selectSortMethod(rowController.type) }

                if (rowController.type == initialSelectedValue) {
                    selectedIndex = sortingMethodRowControllers.indexOf(rowController)
                }
            }
            measureRow(rowController)
            sortingMethodsList.addView(rowController.view)
        }
    }
    companion object{
        fun getPopupWindow(sortMenuPopup: SortMenuPopup): PopupWindow? {
            return sortMenuPopup.popupWindow
        }
        fun setTrackingEnabled(sortMenuPopup: SortMenuPopup, trackingEnabled: Boolean) {
            sortMenuPopup.trackingEnabled = trackingEnabled
        }
    }
}
