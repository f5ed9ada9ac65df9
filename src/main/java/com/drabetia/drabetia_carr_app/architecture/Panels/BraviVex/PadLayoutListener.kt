/*
 * After a layout pass, moves the panel's nested scroll view from its container into a popover
 * sized to the screen width, then hands the fragment the container's width and height.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex

import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import app.client.PopoverManager
import app.ui.AppUtils

class PadLayoutListener(private val panel: BraviVexPanel) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        panel.container?.removeView(panel.nestedScrollView)
        PopoverManager.addPopoverView(AppUtils.screenWidth, panel.container, panel.nestedScrollView as NestedScrollView)
        panel.fenriNoFragment?.setScrollPosition(panel.container!!.getWidth(), panel.container!!.getHeight())
        // Detaching stops later layout passes from moving the view again.
        panel.contentView2?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }
}
