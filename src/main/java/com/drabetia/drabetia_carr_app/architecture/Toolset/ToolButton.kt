/*
 * Shows a ToolsetItem as a text button with an optional icon on the leading edge. bindTool fills
 * the label and icon from the item and runs at construction and on refresh. A click removes the
 * click listener, runs postRippleRunnable on a new thread, and then installs a listener that
 * starts the same cycle again. setIconOnUiThread posts icon changes to the UI thread and starts
 * the drawable's animation.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

open class ToolButton(
    val tool: ToolsetItem,
    context: Context) : AppCompatTextView(context) {

    /**
     * Converted from dp to pixels once, at construction.
     */
    private val iconPadding: Int = AppUtils.dpToPx(4F)
    private var toolIconId: Int = 0
    private var textColorId: Int = R.color.color_medium_light_gray
    private var postRippleRunnable: Runnable? = null
    private var textSizeSp: Float = 13F
    private val padding = AppUtils.dpToPx(10F)

    /**
     * The icon must be an AnimatedVectorDrawable, or this cast throws. Its animation starts as
     * soon as it is set.
     */
    private fun setIconAndAnimate(toolButton: ToolButton, iconId: Int) {
        toolButton.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)
        val d = toolButton.compoundDrawables[0] as AnimatedVectorDrawable
        d.start()
    }

    protected fun getIconPadding(): Int {
        return iconPadding
    }

    protected fun getToolIconId(): Int {
        return toolIconId
    }

    fun setPostRippleRunnable(postRippleRunnable: Runnable?) {
        this.postRippleRunnable = postRippleRunnable
    }

    protected fun getTextColorId(): Int {
        return textColorId
    }

    protected fun setToolIconId(toolIconId: Int) {
        this.toolIconId = toolIconId
    }

    protected fun setTextColorId(textColorId: Int) {
        this.textColorId = textColorId
    }

    fun getPostRippleRunnable(): Runnable? {
        return postRippleRunnable
    }

    /**
     * Posts the change through the activity, so a caller such as the click runnable's worker
     * thread can update the icon.
     */
    fun setIconOnUiThread(iconId: Int) {
        val toolButton = this
        MainActivity.getInstance().runOnUiThread { setIconAndAnimate(toolButton, iconId) }
    }

    /**
     * textSize is in sp. The button wraps its width and fills its parent's height. bindTool runs
     * here, so the label and icon exist before the first layout.
     */
    init {
        textSize = textSizeSp
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        setTextColor(MainActivity.getAppContext().getColor(textColorId))
        typeface = Typeface.DEFAULT
        isAllCaps = false
        setBackgroundResource(R.drawable.ripple_grey_primary_toolset)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        bindTool(tool)
        setOnClickListener { handleClick(this, it) }
    }

    private fun handleClick(toolButton: ToolButton, view: View) {
        toolButton.runRippleAction()
    }

    /**
     * The listener is removed first, so taps made while the runnable is still running do nothing.
     */
    private fun runRippleAction() {
        // disable button and enable after runnable completes
        setOnClickListener(null)
        postRippleRunnable?.let {
            Thread {
                runAndRestoreClick(it, this)
            }.start()
        }
    }

    /**
     * Runs on the worker thread. Clicks come back only after runnable.run() returns.
     */
    private fun runAndRestoreClick(runnable: Runnable, toolButton: ToolButton) {
        runnable.run()
        toolButton.setOnClickListener { handleRestoredClick(toolButton, it) }
    }

    fun refresh() {
        bindTool(tool)
    }

    /**
     * An iconResId of 0 sets no drawable and sets the icon gap to 0. Padding is applied only when
     * an icon is present.
     */
    open fun bindTool(tool: ToolsetItem) {
        toolIconId = tool.type.iconResId
        setCompoundDrawablesWithIntrinsicBounds(toolIconId, 0, 0, 0)
        if (toolIconId != 0) {
            setPadding(padding, padding, padding, padding)
            compoundDrawablePadding = iconPadding
        }
        else {
            compoundDrawablePadding = 0
        }
        text = tool.label
    }

    private fun handleRestoredClick(toolButton: ToolButton, view: View) {
        toolButton.runRippleAction()
    }

}
