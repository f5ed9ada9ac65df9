/*
 * Couples list scrolling to the toolbar and footer: each scroll step slides the toolset container
 * up to defaultMinSize out of view and the footer down, and when scrolling stops a partly hidden
 * toolbar is snapped by collapsePad or expandPad.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import app.navigation.PageState
import app.ui.AppUtils

class PadScrollListener(private val panel: BraviVexPanel) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // 0 is RecyclerView's idle state, so snapping happens only after the scroll has stopped.
        if (newState == 0) {
            if (panel.collapsed) {
                panel.collapsePad()
            } else if (panel.toolsetPanel?.container!!.getTranslationY()!! < 0 && panel.toolsetPanel?.container!!.getTranslationY()!! > (-1 * AppUtils.defaultMinSize)) {
                // Snap the partly hidden toolbar to whichever side is nearer
                if (panel.toolsetPanel?.container!!.getTranslationY()!! > (-1f * AppUtils.defaultMinSize) / 2) {
                    // With defaultMinSize 100, a translation of -30 is above -50 and calls
                    // collapsePad, while -70 calls expandPad.
                    panel.collapsePad()
                } else {
                    panel.expandPad()
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val mainActivity = (MainActivity.getInstance() as MainActivity)
        mainActivity.getRibbon()?.let {
            it.onScroll(dy)
            it.setPageState(PageState.EMPTY)
        }
        if (dy != 0) {
            // Any vertical movement hides the keyboard and drops focus from a focused EditText.
            panel.hideKeyboard()
            if (MainActivity.getInstance()!!.getCurrentFocus() is EditText) {
                MainActivity.getInstance()!!.getCurrentFocus()?.clearFocus()
            }
        }
        // scrollIdle is true only while the first visible row is row 0.
        panel.scrollIdle = panel.preferencesController.firstVisiblePosition() == 0
        panel.scrollOffset = panel.scrollOffset + dy
        if (dy > 0) {
            panel.footerVisible = false
            val minTranslation = (-1 * AppUtils.defaultMinSize).toFloat()
            // With defaultMinSize 100, translation -80 and dy 30, the result -110 is clamped to
            // -100, so the toolbar never slides further than its minimum size.
            panel.toolsetPanel?.container?.setTranslationY(Math.max(panel.toolsetPanel?.container!!.getTranslationY() - dy, minTranslation))
            panel.footerView?.setTranslationY(Math.min(panel.footerView?.getTranslationY()!!.toInt() + dy, panel.scrollRange - panel.visibleHeight).toFloat())
        } else {
            // Upward or zero dy moves the toolbar back down, clamped at 0 so it never overshoots
            // its resting place.
            panel.toolsetPanel?.container?.setTranslationY(Math.min(panel.toolsetPanel?.container!!.getTranslationY() - dy, 0f))
            panel.footerView?.setTranslationY(Math.max(panel.footerView?.getTranslationY()!! + dy, 0f))
            if (panel.toolsetPanel?.container!!.getTranslationY() == 0f) {
                panel.footerVisible = true
            }
        }
        panel.shadowView?.setTranslationY(panel.footerView?.getTranslationY()!!)
        if (panel.collapsed) {
            // A collapsed pad keeps the footer visible and the offset at zero, whatever this step
            // computed.
            panel.footerVisible = true
            panel.scrollOffset = 0
        }
    }
}
