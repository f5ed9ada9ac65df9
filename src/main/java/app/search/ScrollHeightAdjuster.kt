/*
 * Resizes the search bar's scroll area once layout has measured the filter links. The flex-line
 * count picks a height from the host's stored sizes and a vertical gravity for the clear button.
 * The listener removes itself on the first callback, so each registration resizes only once.
 */
package app.search

import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout

import com.drabetia.drabetia_carr_app.R

class ScrollHeightAdjuster(private val host: SearchBarPanel) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Mutating the params does not relayout by itself. The new height applies only when
     * onGlobalLayout reassigns them afterwards.
     */
    private fun applyScrollHeight(height: Int, gravity: Int, clearView: ImageView?) {
        SearchBarPanel.getScrollView(host)?.apply {
            layoutParams?.height = height
        }
        (clearView?.layoutParams as LinearLayout.LayoutParams).gravity = gravity
    }

    override fun onGlobalLayout() {
        SearchBarPanel.getScrollView(host)?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        val rootContainer = SearchBarPanel.getRootContainer(host)
        val clearView = rootContainer?.findViewById<ImageView>(R.id.clear_all_search_bar_contents)

        // The scroll area's height follows the number of flex lines in the filter links layout.
        val lineCount = SearchBarPanel.getFilterLinksLayout(host)?.flexLines?.size ?: 0
        // For example, 3 lines take the medium value, 2 the narrow one, and 1 line, or a missing
        // layout that counts as 0, takes the minimum height with the clear button centred.
        when {
            lineCount > 3 -> applyScrollHeight(SearchBarPanel.getWideWidth(host), Gravity.TOP, clearView)
            lineCount > 2 -> applyScrollHeight(SearchBarPanel.getMediumWidth(host), Gravity.TOP, clearView)
            lineCount == 2 -> applyScrollHeight(SearchBarPanel.getNarrowWidth(host), Gravity.TOP, clearView)
            else -> applyScrollHeight(SearchBarPanel.getMinHeight(host), Gravity.CENTER_VERTICAL, clearView)
        }
        // Assigning the params back to the view triggers a layout request, which makes the height
        // set in applyScrollHeight take effect.
        SearchBarPanel.getScrollView(host)?.layoutParams= SearchBarPanel.getScrollView(host)?.layoutParams
    }
}
