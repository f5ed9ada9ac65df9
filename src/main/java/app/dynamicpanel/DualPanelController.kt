package app.dynamicpanel

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.container.PanelController
import app.misania.MisaNiaController
import app.ui.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

/**
 * Builds a two-panel layout: the first panel's content view goes into the top sheet, the second's
 * into the bottom panel. bottomSheetText needs at least two CharSequence entries.
 */
class DualPanelController(
    private val panels: ArrayList<PanelController>?,
    private val headerController: MisaNiaController,
    private val container: ViewGroup?,
    private val pageManagerCallback: PageManagerCallback,
    private val bottomSheetText: ArrayList<*>,
    private val rowCount: Int
) {
    private var topView: View? = null
    private var bottomView: View? = null
    private var sheetBehavior: BottomSheetBehavior<*>? = null
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Inflated with no parent so it can be added to container in show(), where its layout params
     * are set.
     */
    private var dualView: ConstraintLayout =
        (MainActivity.getInstance().layoutInflater.inflate(R.layout.dual_panel, null)) as ConstraintLayout

    private var topSheet: LinearLayout = dualView.findViewById(R.id.top_sheet)
    private var bottomSheet: ConstraintLayout? = dualView.findViewById(R.id.bottom_sheet)
    private var filterText: TextView? = dualView.findViewById(R.id.filter_text)
    private var productCountText: TextView? = dualView.findViewById(R.id.product_count_text)
    private var draggableIcon: View? = dualView.findViewById(R.id.draggable_icon)
    private var bottomPanel: LinearLayout = dualView.findViewById(R.id.bottom_panel)

    /**
     * Fills [filterText] and [productCountText] from [bottomSheetText]
     * (`[filterText, productCountText]`) and schedules [onLayoutReady]
     * through [pageManagerCallback]. The rest of the setup happens later
     * via the posted callback.
     */
    init {
        // An entry that is not a CharSequence throws ClassCastException during construction.
        filterText?.text = bottomSheetText[0] as CharSequence
        productCountText?.text = bottomSheetText[1] as CharSequence
        // The content views are fetched and attached only when the posted callback runs, not in
        // the constructor.
        postLayoutSetup()
    }

    /**
     * Notifies [pageManagerCallback], collects the panel content views
     * ([collectPanelViews]), re-homes them in [topSheet] and [bottomPanel]
     * ([attachPanelViews]), then displays the assembled [dualView].
     */
    fun onLayoutReady() {
        pageManagerCallback.prepareLayout()
        collectPanelViews()
        attachPanelViews()
        show()
    }

    private fun bindSheetBehavior() {
        // Runs after the first global layout, so the sheet has been measured; bottomSheet must be
        // non-null here.
        sheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        sizeBottomSheet()
    }

    /**
     * Configures [sheetBehavior] and sizes it and [topSheet] from the space
     * left below the page title bar and the height of [rowCount] rows.
     */
    private fun sizeBottomSheet() {
        sheetBehavior?.saveFlags = -1
        sheetBehavior?.isHideable = true
        setSheetCallback()
        // Calculate availableHeight based on the top title bar, and subtract it
        // from the screen's height to determine the available height for the bottom sheet
        val pageTitleBar: ViewGroup? = headerController.getLinks()?.pageTitleContainer
        // Screen height minus the title bar, the default minimum size and a fixed 60. A missing
        // title bar counts as 0.
        val availableHeight = (AppUtils.getScreenHeight() -
                (pageTitleBar?.height ?: 0) - AppUtils.defaultMinSize - 60).toInt()
        val topSheetParams = topSheet.layoutParams
        // Define heights for landscape and portrait modes
        val bottomSheetHandle = if (AppUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE)
            230
        else
            400
        // Calculate total height required for both title and content rows
        val totalRowHeight = rowCount * MainActivity.getAppResources()
            .getDimension(R.dimen.default_row_header_height).toInt() +
                MainActivity.getAppResources().getDimension(R.dimen.default_column_header_height).toInt()
        // Adjust the height based on the total row height and available space
        if (totalRowHeight < availableHeight - bottomSheetHandle) {
            sheetBehavior?.setPeekHeight(availableHeight - totalRowHeight)
        } else {
            topSheetParams.height = availableHeight - bottomSheetHandle
            topSheet.layoutParams = topSheetParams
            sheetBehavior?.setPeekHeight(bottomSheetHandle)
        }
    }

    /**
     * Detaches the panel content views from their previous parents (if any)
     * and adds them into [topSheet] and [bottomPanel]. Also brings the
     * draggable handle to the front so it stays on top of the sheet.
     */
    private fun attachPanelViews() {
        // A view can have only one parent, and addView on an attached view throws
        // IllegalStateException, so each view is detached first.
        if (topView?.parent != null)
            (topView?.parent as ViewGroup).removeView(topView)
        topSheet.addView(topView)
        if (bottomView?.parent != null)
            (bottomView?.parent as ViewGroup).removeView(bottomView)
        bottomPanel.addView(bottomView)
        draggableIcon?.bringToFront()
    }

    private fun postLayoutSetup() {
        pageManagerCallback.post { onLayoutReady() }
    }

    private fun setSheetCallback() {
        sheetCallback?.let { sheetBehavior?.removeBottomSheetCallback(it) }
        sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            /**
             * Shows [draggableIcon] while the sheet is collapsed or being
             * dragged, hides it otherwise.
             */
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                draggableIcon?.visibility = when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> View.VISIBLE
                    BottomSheetBehavior.STATE_DRAGGING -> View.VISIBLE
                    else -> View.GONE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }
        sheetCallback?.let { sheetBehavior?.addBottomSheetCallback(it) }
    }
    private fun collectPanelViews() {
        // Fewer than two panels throws IndexOutOfBoundsException; a null list leaves both views
        // null.
        topView = panels?.get(0)?.getContentView()
        bottomView = panels?.get(1)?.getContentView()
        // Registered before the views are attached and shown, so it fires on the first layout
        // after dualView is added.
        dualView.getChildAt(0)
            ?.viewTreeObserver
            ?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Binds the sheet behavior once the panel has been laid out
                override fun onGlobalLayout() {
                    // Removed on its first call so the sheet behavior is bound once, not on every
                    // layout pass.
                    dualView.getChildAt(0)?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    bindSheetBehavior()
                }
            })
    }

    fun show() {
        var parms = RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT).apply {
            // The BELOW rule only applies when container is a RelativeLayout holding
            // PageTitleContainer.
            addRule(RelativeLayout.BELOW, R.id.PageTitleContainer)
        }
        dualView?.run {
            setPadding(0, AppUtils.defaultMinSize.toInt(), 0, 0)
            layoutParams = parms
        }
        container?.addView(dualView)
        // The progress wheel is hidden once the panels are in place.
        container?.findViewById<View>(R.id.PageProgressWheel)?.run {
            visibility = View.GONE
        }
    }

    fun resumePanels() {
        panels?.forEach { it.refresh() }
    }

    fun getPanels(): ArrayList<PanelController>? = panels

    /**
     * Sizing is redone so the sheet heights follow the new space; only panels with a scrollable
     * view get the positions.
     */
    fun onPanelsResized(top: Int, bottom: Int) {
        sizeBottomSheet()
        panels?.forEach {
            if (it.getScrollableView() != null) {
                it.setScrollPosition(top, bottom)
            }
        }
    }

    /**
     * Static entry points that the Java sheet listeners use on an instance.
     */
    companion object {
        @JvmStatic
        fun getSheetBehavior(controller: DualPanelController): BottomSheetBehavior<*>? = controller.sheetBehavior

        @JvmStatic
        fun runBindSheet(controller: DualPanelController) = controller.bindSheetBehavior()

        @JvmStatic
        fun getDualView(controller: DualPanelController): ConstraintLayout = controller.dualView
    }
}
