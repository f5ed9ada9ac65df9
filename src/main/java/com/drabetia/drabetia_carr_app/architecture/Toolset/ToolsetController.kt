package com.drabetia.drabetia_carr_app.architecture.Toolset

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.analytics.AnalyticsEvents
import app.graphics.DrawableUtils
import app.login.LoginData
import app.ui.AppUtils

import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.PhoneRootView
import com.drabetia.drabetia_carr_app.architecture.MainActivity

import java.util.Locale

/**
 * ToolsetController is the main controller for the toolset.
 * It is responsible for rendering the primary and secondary tools, the 'show more' toggle,
 * the Search Toolset Action, and the Undo notification.
 */
class ToolsetController(tools: List<ToolsetItem>, toolsetCallback: ToolsetListener, maxWidth: Int, searchLabel: String? = null) : ToolsetTextListener {
    private var callback = toolsetCallback
    private var primaryTools = mutableListOf<ToolsetItem>()
    private var secondaryTools = mutableListOf<ToolsetItem>()
    private var secondaryButtons: MutableList<SecondaryToolButton>? = mutableListOf()
    private var overflowTools = mutableListOf<ToolsetItem>()
    val container = LinearLayout(MainActivity.context)
    private val frame = FrameLayout(MainActivity.context)
    val primaryRow = LinearLayout(MainActivity.context)
    private val rowParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    /**
     * This is 50 scaled pixels; at a scaledDensity of 2 it is 100 px.
     */
    val buttonSize = (50 * MainActivity.context.resources.displayMetrics.scaledDensity).toInt()
    private val fadeDuration = 250L
    private val undoDuration = 300L
    private var undoHeight = 0
    private val delayMillis = 500L
    var undoVisible = false
        private set
    val toolButtons = HashMap<ToolsetItem, ToolButton>()
    var undoLayout: RelativeLayout? = null
        private set
    internal var searchButton: ToolButton? = null
        private set
    internal var searchBar: SearchToolset? = null
        private set
    private var showMoreLayout: RelativeLayout? = null
    private var remainingWidth = 0

    /** The 'show more' button of the primary row, if there is one */
    val showMoreButton: View?
        get() = showMoreLayout?.getChildAt(0)

    init {
        // Add tools to the primary and secondary tool lists
        for (tool in tools) {
            if (tool.priority == ToolPriority.primary) {
                // Save tools are dropped from the primary row unless userType() is "4". A save
                // tool marked secondary is kept.
                if (LoginData.userType() != "4" && tool.type == ToolType.save)
                    continue
                primaryTools.add(tool)
            } else if (tool.priority == ToolPriority.secondary) {
                secondaryTools.add(tool)
            }
        }

        // Sort the tool lists
        if (primaryTools.size > 1)
            primaryTools.sortWith(ToolsetSortComparator())
        if (secondaryTools.size > 1)
            secondaryTools.sortWith(ToolComparator())

        primaryRow.isClickable = true
        rowParams.setMargins(0, 0 ,0, 0)
        primaryRow.orientation = LinearLayout.HORIZONTAL
        container.setBackgroundResource(R.drawable.grey_toolset_container_background)
        container.orientation = LinearLayout.VERTICAL
        container.layoutParams = rowParams
        frame.addView(primaryRow)
        // The search bar is created for a search tool of any priority, even one placed in neither
        // list.
        if (tools.any {it.type == ToolType.search}) {
            searchBar = (SearchToolset(this, frame, searchLabel ?: "Search"))
        }
        container.addView(frame)

        // Add the tools to the primary row
        val context = MainActivity.context
        // One buttonSize is held back for the 'show more' button: maxWidth 400 with buttonSize 100
        // leaves 300 for tools. A maxWidth of 0 falls back to the root view's measured width,
        // which is 0 until that view has been measured, and then every primary tool goes to
        // overflow.
        remainingWidth = if (maxWidth == 0) {
            val rootView = MainActivity.activity.findViewById<PhoneRootView>(R.id.main_frame)
            rootView.measuredWidth - buttonSize
        } else {
            maxWidth - buttonSize
        }

        for (tool in primaryTools) {
            val button = ToolButton(tool, context)
            toolButtons[tool] = button
            if (fitsInRow(button)) {
                button.setPostRippleRunnable(createToolClickRunnable(tool, button))
                primaryRow.addView(button)
            } else {
                val icon = MainActivity.activity.resources.getDrawable(tool.type.iconResId)
                DrawableUtils.setTint(icon, ContextCompat.getColor(context, R.color.secondary_toolset_icon_color))
                overflowTools.add(tool)
            }
        }

        // Overflowed primary tools go in front of the sorted secondary tools and keep their
        // primary sort order.
        secondaryTools.addAll(0, overflowTools)

        // Add the tools to the secondary row
        for (tool in secondaryTools) {
            val button = SecondaryToolButton(tool, context)
            button.setPostRippleRunnable(createToolClickRunnable(tool, button))
            secondaryButtons?.add(button)
        }

        //Add the show more button as the last element of the primary row
        if (secondaryTools.size > 0)
            addShowMoreButton(context)
        addUndoLayout()
    }

    /**
     * Creates a runnable to be executed when a tool is clicked.
     * Binds the selected tool as the primary tool on the toolset.
     * Executes adjacent actions.
     */
    private fun createToolClickRunnable(tool: ToolsetItem, button: ToolButton): Runnable {
        return Runnable {
            // The sleep blocks whichever thread runs this for delayMillis before the callback.
            // Every view change below is posted with runOnUiThread, so the body need not run on
            // the UI thread.
            Thread.sleep(delayMillis)
            callback.onToolSelected(tool)
            // With the secondary toolset on screen, the tool is bound only after the fade ends.
            // Otherwise it is bound at once.
            if (MainActivity.activity.findViewById<RelativeLayout>(R.id.secondaryToolset) != null) {
                MainActivity.activity.runOnUiThread({ fadeOutSecondaryToolset(button, tool) })
            } else {
                MainActivity.activity.runOnUiThread({ button.bindTool(tool) })
            }
            if (tool.type == ToolType.search) {
                // This records the button that last selected search, so its icon can be animated.
                searchButton = button
                MainActivity.activity.runOnUiThread{
                    searchButton?.setIconOnUiThread(R.drawable.toolset_search_icon_animation)
                    searchBar?.showWithAnimation(ControllerDismissAction(this))
                }
                AnalyticsEvents.showActivitySearch("toolset")
            }
        }
    }

    /**
     * Removes secondary toolset view from the parent view group with an animation and
     * binds the newly selected tool as the primary tool.
     */
    private fun fadeOutSecondaryToolset(button: ToolButton, tool: ToolsetItem) {
        showMoreLayout?.visibility = View.VISIBLE
        val toolSet = MainActivity.activity.findViewById<RelativeLayout>(R.id.secondaryToolset)
        toolSet.animate().alpha(0f).setDuration(fadeDuration).withEndAction {
            // The parent checks let this end action run after those views have already been
            // removed.
            if (secondaryButtons?.get(0)?.parent != null) {
                (secondaryButtons?.get(0)?.parent as ViewGroup).removeAllViews()
            }
            if (toolSet.parent != null) {
                (toolSet.parent as ViewGroup).removeView(
                    MainActivity.activity.findViewById<View>(
                        R.id.secondaryToolset
                    )
                )
            }
            button.bindTool(tool)
            armShowMoreButton()
        }
    }

    /** Lets the 'show more' button open the secondary toolset, when it is added and again once that closes. */
    private fun armShowMoreButton() {
        showMoreButton?.setOnClickListener {
            // The first tap swaps in a no-op listener before opening, so repeated taps cannot open
            // the secondary toolset twice.
            it.setOnClickListener {}
            showSecondaryToolset()
        }
    }

    /**
     * Small utility method to determine whether or not a new toolset views should be rendered on the same row as
     * the others, or if they should be allocated to the overflow menu based on screen width
     */

    private fun fitsInRow(button: ToolButton): Boolean {
        button.measure(0,0)
        // The budget shrinks even for a tool that does not fit, so once one tool overflows every
        // later one does too. The strict > 0 sends an exact fit to overflow. A budget of 350 with
        // widths 150, 150, 100 leaves 200, 50, -50, so the third tool overflows.
        remainingWidth -= button.measuredWidth
        return remainingWidth > 0
    }

    /** Close the toolset */
    fun collapse() {
        container.animate().translationY((-1f * AppUtils.defaultMinSize)).setDuration(AppUtils.animationDuration.toLong())
    }

    /** Open the toolset */
    fun expand() {
        container.animate().translationY(0f).setDuration(AppUtils.animationDuration.toLong())
    }

    /** Hide the undo notification overlay */
    fun hideUndoNotification() {
        undoVisible = false
        // undoLayout is set in init, so it is never null after construction. Nothing animates when
        // the layout is already closed, but undoVisible is still cleared.
        if (undoLayout!!.height > 0) {
            undoLayout?.setOnClickListener {}
            val animator = ToolsetHeightAnimation(0,
                undoHeight, undoLayout!!)
            animator.duration = undoDuration
            MainActivity.activity.runOnUiThread {
                undoLayout?.startAnimation(animator)
            }
        }
    }

    /** Display a notification message over the toolset, with a clickable button and onClickListener */
    fun showUndoNotification(notificationText: String, undoAction: Runnable, undoText: String) {
        MainActivity.activity.runOnUiThread {
            undoLayout?.findViewById<TextView>(R.id.toolsetUndoMessage)?.setText(notificationText)
            undoLayout?.setOnClickListener {
                undoAction.run()
            }
        }
        val button = undoLayout?.findViewById<TextView>(R.id.toolsetUndoButton)
        if (undoText != "") {
            button?.visibility = View.VISIBLE
            // An empty undoText hides the button. Otherwise the text is shown upper-cased in the
            // default locale.
            button?.text = undoText.uppercase(Locale.getDefault())
        } else{
            button?.visibility = View.GONE
        }
        // A call while the notification is open closes it instead of showing it again, though the
        // text and click listener are still replaced.
        if (undoLayout!!.height > 0) {
           MainActivity.activity.runOnUiThread {
               hideUndoNotification()
           }
        } else {
           MainActivity.activity.runOnUiThread {
               animateUndoOpen()
           }
        }
    }

    /** Get the height of the undo notification and open it up */
    private fun animateUndoOpen() {
        undoVisible = true
        // AT_MOST the screen width with an unspecified height gives the layout's natural height.
        // That height is kept in undoHeight so the hide animation covers the same distance.
        undoLayout?.measure(
            View.MeasureSpec.makeMeasureSpec(AppUtils.getScreenWidth(), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        undoHeight = undoLayout!!.measuredHeight
        val animator = ToolsetHeightAnimation(undoHeight, 0, undoLayout!!)
        animator.duration = undoDuration
        undoLayout?.startAnimation(animator)
    }

    /** Toggles whether or not the tools are clickable */
    fun setToolsClickable(clickable : Boolean) {
        primaryRow.isClickable = clickable
        frame.isClickable = clickable
        container.isClickable = clickable
        // Only direct children of the primary row change; secondary buttons are left as they are.
        for (i in 0 until primaryRow.childCount) {
            primaryRow.getChildAt(i).isClickable = clickable
        }
    }

    /** Used for updating the text in the undo notification after it is shown */
    fun updateUndoMessage(newNotificationText: String) {
        if (undoVisible) {
            undoLayout?.findViewById<TextView>(R.id.toolsetUndoMessage)?.setText(newNotificationText)
        }
    }

    /** Used to update the value of the text box in the search tool */
    fun updateSearchText(newText: String) {
        searchBar?.show(ToolsetTextAction(this, newText))
    }

    /** Hides the secondary toolset */
    fun hideSecondaryToolset() {
        showMoreLayout?.visibility = View.VISIBLE
        val toolSet = MainActivity.activity.findViewById<RelativeLayout>(R.id.secondaryToolset)
        toolSet.animate().alpha(0f).setDuration(fadeDuration).withEndAction {
            showMoreLayout?.animate()?.alpha(1f)?.setDuration(250)
            (secondaryButtons?.get(0)?.parent as ViewGroup).removeAllViews()
            (toolSet.parent as ViewGroup).removeView(
                MainActivity.activity.findViewById<View>(
                    R.id.secondaryToolset))
            armShowMoreButton()
        }
    }

    override fun onTextChanged(newText: String) {
        callback.onTextChanged(newText)
    }

    private fun addShowMoreButton(context: Context) {
        showMoreLayout =  RelativeLayout(context)
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        // The negative margin pulls the button 14dp past the row's right edge.
        layoutParams.rightMargin = AppUtils.dpToPx(-14f)
        val buttonView = ImageView(context)
        buttonView.setImageDrawable(context.resources.getDrawable(R.drawable.toolset_show_more_icon))
        // With buttonSize 100 this gives 50 px left and right and 25 px top and bottom.
        buttonView.setPadding(buttonSize/2, buttonSize/4, buttonSize/2, buttonSize/4)
        buttonView.layoutParams = layoutParams
        showMoreLayout?.addView(buttonView)
        armShowMoreButton()
        primaryRow.addView(showMoreLayout)
    }

    /**
     * Hides the 'show more' button and shows the secondary toolset with the secondary tools.
     */
    fun showSecondaryToolset() {
        showMoreLayout?.visibility = View.INVISIBLE
        QuantityEditorActionListener(secondaryButtons ?: ArrayList(), this, true)
        AnalyticsEvents.showSecondaryToolset("toolset")

    }

    /**
     * Attach a global layout listener to the base view. This will detect layout changes
     * and then update the background of the secondary toolset if it is being rendered.
     */
    fun watchSecondaryToolsetLayout() {
        if (MainActivity.activity.findViewById<View>(R.id.secondaryToolset) != null) {
            val content = MainActivity.activity.findViewById<ViewGroup>(android.R.id.content)
            content.viewTreeObserver.addOnGlobalLayoutListener(
                SecondaryToolsetLayoutListener(
                    this,
                    content
                )
            )
        }
    }

    /** Add the Undo layout at the end of the container */
    private fun addUndoLayout() {
        undoLayout = MainActivity.activity.layoutInflater.inflate(R.layout.toolset_undo_notification, null) as RelativeLayout
        undoLayout?.setBackgroundResource(R.drawable.toolset_undo_border)
        container.addView(undoLayout)
    }

    /**
     * Creates a blurred background of the current layout that is used for the secondary toolset.
     */
    internal fun getBlurredBackground(): BitmapDrawable {
        val content = MainActivity.activity.findViewById<ViewGroup>(android.R.id.content)
        content.isDrawingCacheEnabled = true
        content.buildDrawingCache()
        val bmp = content.drawingCache
        // Blurring a quarter-size copy is cheaper, and scaling back up softens it further. A
        // 1080x1920 capture is blurred at 270x480 and returned at 1080x1920, so the result always
        // matches the content size.
        val scaledBmp = Bitmap.createScaledBitmap(bmp,
            (bmp.width * 0.25).toInt(), (bmp.height * 0.25).toInt(), false)
        val rs = RenderScript.create(MainActivity.context)
        val blurBitmap = Allocation.createFromBitmap(rs, scaledBmp)
        val output = Allocation.createTyped(rs, blurBitmap.type)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        script.setRadius(7f)
        script.setInput(blurBitmap)
        script.forEach(output)
        output.copyTo(scaledBmp)
        // The allocations and the RenderScript context are released once the result has been
        // copied into scaledBmp.
        blurBitmap.destroy()
        output.destroy()
        rs.destroy()
        val result = BitmapDrawable(MainActivity.activity.resources, Bitmap.createScaledBitmap(scaledBmp, bmp.width, bmp.height, false))
        content.destroyDrawingCache()
        content.isDrawingCacheEnabled = false
        return  result
    }

    /**
     * Static entry points that the toolset's Java actions use on an instance.
     */
    companion object {
        @JvmStatic
        fun getSearchButton(owner: ToolsetController): ToolButton? = owner.searchButton

        @JvmStatic
        fun getSearchBar(owner: ToolsetController): SearchToolset? = owner.searchBar
    }
}
