package app.navigation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.analytics.AnalyticsEvents
import app.client.TapFeedbackKt
import app.client.TapFeedback
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import kotlin.concurrent.thread
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Controller class for the main ribbon
 *
 * Capabilities include showing / hiding, updating with the secondary ribbon display, and animating the ribbon
 * buttons in and out.
 */
class RibbonController2(private val delegate: NavListener) {
    // Ribbon base container on the page
    private val ribbonContainer: RelativeLayout =
        MainActivity.getActivity().findViewById(R.id.ribbon)

    // The ribbon layout
    private val ribbonView: RelativeLayout =
        MainActivity.getActivity().layoutInflater.inflate(R.layout.main_ribbon, null) as RelativeLayout

    // The primary ribbon side layout
    private val primarySide: RelativeLayout

    // The active secondary buttons layout, if any
    private var secondaryLayout: RelativeLayout? = null

    // Controller references for the primary side
    private val primaryButtons: MutableList<RibbonController> = mutableListOf()

    // Controller references for the secondary side for search/cart
    private val contentButtons: MutableList<RibbonController> = mutableListOf()

    // Controller references for the secondary side for order specific buttons
    private val orderDetailButtons: MutableList<RibbonController> = mutableListOf()

    // Controller references for all the buttons
    private var allButtons = ArrayList<RibbonController>()

    // The ribbon expansion values
    private var currentScale = 1f
    private val fullScale = 1f
    private var maxScale = 1f
    private var minScale = -1f

    // Which secondary ribbon is visible, if any
    var secondaryRibbonType: PageState = PageState.EMPTY
        private set

    /**
     * Initializes the view handlers
     */
    init {
        // Anchor the ribbon to the bottom right of its container
        val params =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

        ribbonView.layoutParams = params
        // Clear the padding for the buttons to extend past the screen
        ribbonView.clipChildren = false
        // With clipping off, buttons translated by the hide animation remain drawn outside the
        // ribbon's bounds.
        ribbonView.clipToPadding = false

        ribbonContainer.addView(ribbonView)
        // Main ribbon buttons
        primarySide = ribbonView.findViewById(R.id.primary_ribbon_side)
        collectPrimaryButtons()
        addNavigationButtons()

        // Must follow both collect steps, because this is a snapshot of those lists. Primary
        // buttons come first, so lookups by action match a primary button before a secondary one.
        allButtons =
            (primaryButtons + contentButtons + orderDetailButtons) as ArrayList<RibbonController>
        // Listeners are bound over allButtons, so it has to be built first. Actions without a case
        // stay unbound.
        bindButtonActions()
        // expanded starts true, so the first pass styles the primary buttons.
        updateButtonBackgrounds()
    }

    fun show() {
        expand()
    }


    /**
     * Sets the active secondary ribbon type
     * @param newSecondaryRibbonType the new type to set
     */
    fun setPageState(newSecondaryRibbonType: PageState) {
        this.secondaryRibbonType = newSecondaryRibbonType

        // EMPTY clears the secondary reference, so later visibility calls change only primarySide.
        secondaryLayout = when (newSecondaryRibbonType) {
            PageState.CONTENT -> ribbonView.findViewById(R.id.content_secondary_ribbon)
            PageState.ORDERDETAIL -> ribbonView.findViewById(R.id.order_detail_secondary_ribbon)
            PageState.EMPTY -> {
                val secondaryRibbonLayout: RelativeLayout = ribbonView.findViewById(R.id.content_secondary_ribbon)
                secondaryRibbonLayout.visibility = View.GONE
                secondaryLayout?.visibility = View.GONE
                null
            }
        }
        updateButtonBackgrounds()
    }

    fun animateVisibilityDelayed(visible: Boolean, delay: Long) {
        // The delay sleeps on a background thread. The view changes are posted to the UI thread,
        // because views may only be touched there. An interrupt cuts the delay short but still
        // runs the change.
        thread {
            try {
                Thread.sleep(delay)
            } catch (e: InterruptedException) {
                // Continue without the remaining delay
            }
            MainActivity.getActivity().runOnUiThread {
                if (visible) {
                    show()
                } else {
                    collapse()
                }
            }
        }
    }

    /**
     * Passes a value to the button matching the given type
     */
    fun updateButton(value: Int, buttonType: NavAction) {
        // Only the first button with this action gets the value. An unmatched action is ignored.
        for (buttonController in allButtons) {
            // Look through the buttons to find the one that matches
            if (buttonController.action == buttonType) {
                buttonController.setBadgeCount(value)
                break
            }
        }
    }

    fun animateButtonOut(
        buttonType: NavAction,
        duration: Int
    ) {

        // Only the first matching button is animated. The animator is built and started on the UI
        // thread.
        for (buttonController in allButtons) {
            // Look through the buttons to find the one that matches
            if (buttonController.action == buttonType) {
                thread {
                    MainActivity.getActivity().runOnUiThread {
                        createHideButtonAnimator(buttonController, duration.toLong()).start()
                    }
                }
                return
            }
        }
    }

    fun animateButtonIn(
        buttonType: NavAction,
        duration: Int
    ) {
        for (buttonController in allButtons) {
            // Look through the buttons to find the one that matches
            if (buttonController.action == buttonType) {
                thread {
                    MainActivity.getActivity().runOnUiThread {
                        createShowButtonAnimator(buttonController, duration.toLong()).start()
                    }
                }
                return
            }
        }
    }

    /**
     * Called when the expand/collapse toggle button is fired.  Expands or collapse the ribbon
     * based on its current state.
     * @param tappedToCollapse If the tap was on a collapse button.
     */
    fun animateToggle(tappedToCollapse: Boolean) {
        if (tappedToCollapse) {
            collapse()
        } else {
            // With no secondary ribbon, snap to whichever end is nearer: 0.5 and above expands,
            // below collapses.
            if (secondaryRibbonType == PageState.EMPTY) {
                if (currentScale >= 0.5f) {
                    expand()
                } else {
                    collapse()
                }
            } else {
                // With a secondary ribbon, the sign decides. Zero or above returns to the full
                // primary side; negative goes to the full-height secondary side.
                if (currentScale >= 0.0f) {
                    expand()
                } else {
                    animateToInverted()
                }
            }
        }
    }

    /**
     * Called during the behavior scroll function to determine if the ribbon should be showing or hidden.
     *
     * @param visibleHeight The distance scrolled.
     */
    fun onScroll(visibleHeight: Int) {
        // Positive visibleHeight lowers the scale and negative raises it. Crossing zero in
        // secondary mode swaps sides: for example, oldScale 0.2 plus a scalar of -0.5 gives -0.3,
        // which shows the secondary side at scaleY 0.3.
        val scalar = -visibleHeight / AppUtils.defaultMinSize
        val oldScale = currentScale
        var tempScale = oldScale + scalar

        // Check if the edge should produce a snap effect
        if (secondaryRibbonType != PageState.EMPTY &&
            ((oldScale <= 0.0 && 0.0 <= tempScale) || (tempScale <= 0.0 && 0.0 <= oldScale))
        ) {
            TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP)
        }

        // Clamp the scale for the current ribbon mode
        if (secondaryRibbonType == PageState.EMPTY) {
            tempScale = clampScaleDown(tempScale, visibleHeight)
        } else {
            tempScale = clampScaleUp(tempScale, visibleHeight)
        }
        currentScale = tempScale

        if (secondaryRibbonType == PageState.EMPTY) {
            showPrimarySide()
            // State when only the primary ribbon is shown
            if (currentScale <= 0.0) {
                expanded = false
            }
        } else {
            if (tempScale >= 0.0) {
                showPrimarySide()
            } else {
                showSecondarySide()
            }
        }
        applyRibbonVisibility(currentScale)
        // Guards scaleY against a NaN scale from the division above.
        if (!currentScale.isNaN()) {
            ribbonView.scaleY = abs(currentScale)
        }
    }

    /**
     * Called when the over scroll behavior reaches the top or bottom of the screen
     * @param top If the overscroll was at the top of the screen
     */
    fun onOverscroll(top: Boolean) {
        // Overscroll only acts when there is no secondary ribbon. Secondary ribbons change only
        // through scrolling and toggling.
        if (secondaryRibbonType == PageState.EMPTY) {
            if (top) {
                if (currentScale >= 0.0f)
                    collapse()
            } else {
                if (currentScale < fullScale)
                    expand()
            }
        }
    }

    /**
     * Animates the collapsed ribbon back to its full size
     */
    fun animateCollapse() {
        animateCollapseWithDuration(100)
    }

    /**
     * Shrinks and regrows the ribbon when it is collapsed and no button tap suppresses it
     *
     * @param duration duration of the whole animation
     */
    fun animateCollapseWithDuration(duration: Int) {
        // Runs only while collapsed. Taps on EIGHT and NINE set suppressTap to skip it; the flag
        // lives in the companion, so every instance shares it.
        if (!expanded && !suppressTap) {
            val toggleAnim: AnimatorSet = createToggleAnimator(this, duration)
            toggleAnim.start()
            TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP)
        }
    }

    /**
     * Collects all the buttons on the primary side and adds them to the array for animation use.
     */
    private fun collectPrimaryButtons() {
        // Loop and grab all the objects
        var i = 0
        // Index childCount is past the last child. getChildAt returns null for it, and the null
        // check skips it. Each real child must be a ViewGroup or the cast throws.
        while (i <= primarySide.childCount) {
            if (primarySide.getChildAt(i) != null) {
                primaryButtons.add(RibbonController(primarySide.getChildAt(i) as ViewGroup))
            }
            i++
        }
    }

    /**
     * Adds in the secondary navigational buttons
     */
    private fun addNavigationButtons() {
        contentButtons.add(RibbonController(ribbonView.findViewById(R.id.previous_button)))
        contentButtons.add(RibbonController(ribbonView.findViewById(R.id.next_button)))
        // Get references to the order buttons
        orderDetailButtons.add(RibbonController(ribbonView.findViewById(R.id.previous_order_button)))
        orderDetailButtons.add(RibbonController(ribbonView.findViewById(R.id.next_order_button)))
    }

    /**
     * Binds the actions for all the buttons
     */
    private fun bindButtonActions() {
        for (buttonController in allButtons) {
            when (buttonController.action) {
                NavAction.BACK -> buttonController.runOnButton {
                    delegate.onLoad()
                    TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP)
                    AnalyticsEvents.navigateBack("ribbon")
                }

                NavAction.HOME -> buttonController.runOnButton {
                    delegate.onEnter()
                    TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP)
                    AnalyticsEvents.openHomePage("ribbon")
                }

                NavAction.SEARCH -> buttonController.runOnButton {
                    delegate.onBack()
                    TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP)
                    AnalyticsEvents.trackRibbonTap("ribbon")
                }

                NavAction.ORDER -> buttonController.runOnButton {
                    delegate.onNext()
                    TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP)
                    AnalyticsEvents.trackCurrentOrder("ribbon", "")
                }

                NavAction.MORE -> buttonController.runOnButton {
                    delegate.onKey()
                    TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP)
                    AnalyticsEvents.openMoreMenu("ribbon")
                }

                NavAction.PREV_ATTR -> buttonController.runOnButton {
                    delegate.onJump()
                    TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP)
                }

                NavAction.NEXT_ATTR -> buttonController.runOnButton {
                    delegate.onSearch()
                    TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP)
                }

                NavAction.PREV_ORDER -> buttonController.runOnButton {
                    suppressTap = true
                    delegate.onPrevious()
                    TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP)
                }

                NavAction.NEXT_ORDER -> buttonController.runOnButton {
                    suppressTap = true
                    delegate.onFocus()
                    TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP)
                }

                else -> {}
            }
        }
    }

    /**
     * Clamps a scroll value within the -1 to 1 range for secondary ribbons
     *
     * @param scale      The current scroll value
     * @param visibleHeight the distance scrolled
     * @return The clamped value from -1 to 1
     */
    private fun clampScaleUp(scale: Float, visibleHeight: Int): Float {
        var tempScale = scale
        // Scrolling with positive height only shrinks the scale, so only the lower bound applies.
        // Otherwise only the upper bound maxScale applies.
        if (visibleHeight > 0) {
            // Up
            tempScale = max(minScale, tempScale)
        } else if (visibleHeight <= 0) {
            tempScale = min(maxScale, tempScale)
        } else {
            tempScale = currentScale
        }
        applyRibbonVisibility(tempScale)
        return tempScale
    }

    /**
     * Clamps a scroll value within the 0 to 1 range when there is no secondary ribbon
     *
     * @param scale      The current scroll value
     * @param visibleHeight the distance scrolled
     * @return The clamped value from 0 to 1
     */
    private fun clampScaleDown(scale: Float, visibleHeight: Int): Float {
        var tempScale = scale
        // The lower bound here is 0 rather than minScale, so this ribbon never reaches the
        // inverted state.
        if (visibleHeight > 0) {
            // Down
            tempScale = max(0.0f, tempScale)
        } else if (visibleHeight <= 0) {
            tempScale = min(maxScale, tempScale)
        } else {
            tempScale = currentScale
        }
        applyRibbonVisibility(tempScale)
        return tempScale
    }

    /**
     * Apply the correct ribbon display on the view correctly based on the
     * passed in scale value
     */
    private fun applyRibbonVisibility(scale: Float) {
        if (secondaryRibbonType != PageState.EMPTY) {
            if (scale < 0) { // In reverse
                primarySide.visibility = View.GONE
                secondaryLayout?.visibility = View.VISIBLE
            } else if (scale == 0f) {
                primarySide.visibility = View.GONE
                secondaryLayout?.visibility = View.GONE
            } else if (scale > 0) {
                primarySide.visibility = View.VISIBLE
                secondaryLayout?.visibility = View.GONE
            }
        } else {
            if (scale <= 0) {
                primarySide.visibility = View.GONE
                secondaryLayout?.visibility = View.GONE
                return
            }
            if (scale > 0) {
                primarySide.visibility = View.VISIBLE
                secondaryLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the ribbon on the primary side
     */
    private fun showPrimarySide() {
        primarySide.visibility = View.VISIBLE
        secondaryLayout?.visibility = View.GONE
        updateButtonBackgrounds()
        expanded = true
    }

    /**
     * Shows the ribbon on the secondary side
     */
    private fun showSecondarySide() {
        primarySide.visibility = View.GONE
        secondaryLayout?.visibility = View.VISIBLE
        updateButtonBackgrounds()
        expanded = false
    }

    /**
     * Update the button container backgrounds based on the screen and button state.
     * Includes setting a new background with the button and updating the alignment of
     * the left border
     */
    private fun updateButtonBackgrounds() {
        // Only one set is styled. The primary set applies while expanded; otherwise the set
        // matching the secondary type applies, or none for EMPTY.
        val buttonsToCheck = if (expanded) {
            primaryButtons
        } else if (secondaryRibbonType == PageState.CONTENT) {
            contentButtons
        } else if (secondaryRibbonType == PageState.ORDERDETAIL) {
            orderDetailButtons
        } else {
            mutableListOf()
        }
        var firstJob = true
        for (buttonController in buttonsToCheck) {
            // GONE buttons are skipped. The first visible button gets the left-edge drawable with
            // its border hidden, and every later one gets the normal drawable with its border
            // shown.
            if (buttonController.container.visibility == View.VISIBLE) {
                if (firstJob) {
                    buttonController.button?.setButtonBackground(
                        MainActivity.getContext()
                            .getDrawable(R.drawable.ribbon_yellow_left_edge)
                    )
                    buttonController.leftBorder?.visibility = View.GONE
                    firstJob = false
                } else {
                    buttonController.button?.setButtonBackground(
                        MainActivity.getContext()
                            .getDrawable(R.drawable.ribbon_yellow_normal)
                    )
                    buttonController.leftBorder?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Expands the visible ribbon to its full size on screen.
     */
    private fun expand() {
        // Setup simple grow height animation
        val ribbonAnim: ObjectAnimator = ObjectAnimator.ofFloat(
            ribbonView, View.SCALE_Y, 1.0f
        )
        ribbonAnim.start()
        // State is set at once, before the animation ends. Scroll and toggle logic see the target
        // value immediately.
        expanded = true
        currentScale = 1.0f
        applyRibbonVisibility(currentScale)
    }

    /**
     * Hides the visible ribbon
     */
    private fun collapse() {
        // Setup simple shrink height animation
        val ribbonAnim: ObjectAnimator = ObjectAnimator.ofFloat(
            ribbonView, View.SCALE_Y, 0.0f
        )
        ribbonAnim.start()
        expanded = false
        currentScale = 0.0f
        applyRibbonVisibility(currentScale)
    }

    /**
     * Animates the ribbon to an inverted state that sets the secondary ribbon's appearance to the primaries
     */
    private fun animateToInverted() {
        // The view grows to full height; the negative scale marks the inverted state
        val ribbonAnim: ObjectAnimator = ObjectAnimator.ofFloat(
            ribbonView, View.SCALE_Y, 1.0f
        )
        ribbonAnim.start()
        expanded = false
        // Reports -1 while the view shows at scaleY 1. onScroll uses abs(currentScale) for the
        // height and the sign for the side.
        currentScale = -1.0f
        applyRibbonVisibility(currentScale)
    }

    /**
     * Creates the show button animator
     */
    private fun createShowButtonAnimator(
        buttonController: RibbonController,
        duration: Long
    ): ObjectAnimator {
        val showAnim: ObjectAnimator =
            ObjectAnimator.ofFloat(buttonController.container, "translationX", 0f)
        showAnim.duration = duration
        showAnim.addListener(ShowButtonListener(buttonController, this))
        return showAnim
    }

    /**
     * Creates the hide button animator
     */
    private fun createHideButtonAnimator(
        buttonController: RibbonController,
        duration: Long
    ): ObjectAnimator {
        // Slides the button right by its own measured width. clipChildren is off so it can draw
        // past the edge.
        val translation = buttonController.container.measuredWidth.toFloat()
        val hideAnim: ObjectAnimator =
            ObjectAnimator.ofFloat(buttonController.container, "translationX", translation)
        hideAnim.duration = duration
        hideAnim.addListener(HideButtonListener(buttonController, this))
        return hideAnim
    }

    private class ShowPanelListener(private val controller: RibbonController2) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            controller.updateButtonBackgrounds()
            controller.ribbonView.refreshDrawableState()
        }
    }

    private class HideButtonListener(
        private val buttonController: RibbonController,
        private val controller: RibbonController2
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // The button becomes GONE only after sliding out, and the restyle then moves the
            // left-edge background to the next visible button.
            buttonController.container.visibility = View.GONE
            controller.updateButtonBackgrounds()
        }
    }

    private class ShowButtonListener(
        private val buttonController: RibbonController,
        private val controller: RibbonController2
    ) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            // The button is made visible before restyling, so the background pass counts it.
            buttonController.container.visibility = View.VISIBLE
            controller.updateButtonBackgrounds()
            // Start sliding in from the hidden offset
            buttonController.container.translationX = buttonController.container.measuredWidth.toFloat()
        }
    }


    companion object {
        // Set by some button taps to keep the collapsed ribbon from animating back
        @JvmStatic
        var suppressTap = false
        // The main ribbons expanded / collapsed state.  Defaults to expanded, which it starts at.
        private var expanded = true

        @JvmField
        val visibility = VisibilityHelper(null)

        @JvmStatic
        fun isExpanded(): Boolean = expanded

        @JvmStatic
        fun getRibbonView(controller: RibbonController2): RelativeLayout = controller.ribbonView

        @JvmStatic
        fun updateBackgroundsStatic(controller: RibbonController2) = controller.updateButtonBackgrounds()

        @JvmStatic
        fun setCurrentScale(controller: RibbonController2, scale: Float) {
            controller.currentScale = scale
        }

        @JvmStatic
        fun showPrimarySideStatic(controller: RibbonController2) = controller.showPrimarySide()

        @JvmStatic
        fun showButtonAnimator(controller: RibbonController2, button: RibbonController, duration: Int): ObjectAnimator =
            controller.createShowButtonAnimator(button, duration.toLong())

        @JvmStatic
        fun hideButtonAnimator(controller: RibbonController2, button: RibbonController, duration: Int): ObjectAnimator =
            controller.createHideButtonAnimator(button, duration.toLong())


        /**
         * Creates the animator that shrinks and then regrows the ribbon vertically
         */
        private fun createToggleAnimator(controller: RibbonController2, duration: Int): AnimatorSet {
            // Setup shrink and grow height animation
            val minimalScale: ObjectAnimator = ObjectAnimator.ofFloat(
                controller.ribbonView,
                View.SCALE_Y,
                0.0f
            )

            val maximalScale: ObjectAnimator = ObjectAnimator.ofFloat(
                controller.ribbonView,
                View.SCALE_Y,
                1.0f
            )
            // Backgrounds are restyled once the regrow ends, after visibility may have changed
            // during the shrink.
            maximalScale.addListener(ShowPanelListener(controller))

            // Integer division: 100 gives 50 ms to shrink and 50 to regrow. An odd duration loses
            // 1 ms.
            val halfDuration = (duration / 2).toLong()
            minimalScale.setDuration(halfDuration)
            maximalScale.setDuration(halfDuration)

            val toggleAnimation = AnimatorSet()
            toggleAnimation.play(minimalScale).before(maximalScale)
            return toggleAnimation
        }
    }

}
