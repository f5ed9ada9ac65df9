package com.drabetia.drabetia_carr_app.architecture.Toolset

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import app.analytics.AnalyticsEvents

import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

/**
 * Shows the secondary toolset: a blurred full-screen layer (R.id.secondaryToolset) over the
 * content, with the secondary tool buttons in a column below the toolset. With [animated] the
 * buttons are revealed one after another, each growing to full height before the next starts.
 * A tap on the blurred layer hides the secondary toolset.
 */
class QuantityEditorActionListener(
    secondaryButtons: List<SecondaryToolButton>,
    private val toolset: ToolsetController,
    animated: Boolean
) {
    private val buttonList = LinearLayout(MainActivity.getCurrentActivity())

    init {
        val activity = MainActivity.getCurrentActivity()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val layer = RelativeLayout(activity)
        layer.id = R.id.secondaryToolset
        layer.background = toolset.getBlurredBackground()
        layer.setOnClickListener {
            toolset.hideSecondaryToolset()
            AnalyticsEvents.hideSecondaryToolset("toolset")
        }

        buttonList.orientation = LinearLayout.VERTICAL
        val location = IntArray(2)
        toolset.container.getLocationInWindow(location)
        val listParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        listParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        listParams.topMargin = location[1] + toolset.container.height
        layer.addView(buttonList, listParams)
        content.addView(layer, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        toolset.watchSecondaryToolsetLayout()

        if (animated) {
            revealButtons(secondaryButtons, 0)
        } else {
            for (button in secondaryButtons) {
                buttonList.addView(button)
            }
        }
    }

    /**
     * Adds the button at [index] with zero height and grows it to its measured height. When it
     * is done, SecondaryToolsetExpandAnimation calls back with the next index while a next button
     * exists.
     */
    fun revealButtons(secondaryButtons: List<*>, index: Int) {
        if (index >= secondaryButtons.size) {
            return
        }
        val button = secondaryButtons[index] as View
        button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val targetHeight = button.measuredHeight
        buttonList.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0))
        val nextView = if (index + 1 < secondaryButtons.size) secondaryButtons[index + 1] as View else null
        val animation = SecondaryToolsetExpandAnimation(targetHeight, 0, button, nextView, this, secondaryButtons, index)
        animation.duration = 50L
        button.startAnimation(animation)
    }
}
