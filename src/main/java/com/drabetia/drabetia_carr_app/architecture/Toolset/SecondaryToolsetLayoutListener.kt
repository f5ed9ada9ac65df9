/*
 * Rebuilds the secondary toolset's blurred backdrop when the layout changes under it. It is
 * attached to the content view by ToolsetController.watchSecondaryToolsetLayout. On each global
 * layout pass it compares the width of a fresh blur with the toolset's current background, and
 * swaps the background in once when they differ.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

/**
 * Listens for layout changes and refreshes the blurred background of the secondary toolset
 * while it is still being rendered to the view.
 */
class SecondaryToolsetLayoutListener internal constructor(private val toolset: ToolsetController, private val contentView: ViewGroup) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The blur is rebuilt on every layout pass, even when no swap follows.
        val bitmap = toolset.getBlurredBackground()
        if (MainActivity.activity.findViewById<View>(R.id.secondaryToolset) != null) {
            if (bitmap.bitmap.width != (MainActivity.activity.findViewById<RelativeLayout>(R.id.secondaryToolset).background as BitmapDrawable).bitmap.width) {
                // The listener is removed before the visibility changes, so the extra layout pass
                // they trigger does not re-enter this method.
                contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                MainActivity.activity.findViewById<RelativeLayout>(R.id.secondaryToolset).visibility = View.GONE
                MainActivity.activity.findViewById<RelativeLayout>(R.id.secondaryToolset).background = toolset.getBlurredBackground()
                MainActivity.activity.findViewById<RelativeLayout>(R.id.secondaryToolset).visibility = View.VISIBLE
                return
            }
        }
        // Once the toolset view is gone, the listener detaches so it does not stay on the content
        // view.
        if (MainActivity.activity.findViewById<View>(R.id.secondaryToolset) == null)
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

}
