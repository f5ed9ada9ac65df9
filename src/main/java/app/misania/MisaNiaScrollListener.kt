/*
 * Scales a MisaNiaScrollableContainer up by 1.2 when it scrolls, and back to normal size once the
 * current page's scrollable view scrolls. onScrollChange starts the expansion and registers a
 * collapse callback on the page view found through the PageHeaderController. It records that view
 * as lastClickedView so that collapse can remove the callback. The expanded and animating flags
 * keep the two animations from overlapping, and the companion exposes basePaddingLeft and an
 * animating setter to outside code.
 */
package app.misania

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout
import com.drabetia.drabetia_carr_app.Views.MisaNia.MisaNiaScrollableContainer
import kotlin.math.roundToInt

class MisaNiaScrollListener internal constructor(layout: LinearLayout?, controller: PageHeaderController, scrollableContainer: MisaNiaScrollableContainer) : View.OnScrollChangeListener {
    private var expanded = false
    private var animating = false
    internal val layout: LinearLayout?
    private val scaleFactor = 1.2f
    internal val controller: PageHeaderController
    internal val container: MisaNiaScrollableContainer
    private val durationMs: Long = 100
    /**
     * Left padding of the layout at construction, or 0 when there is no layout.
     */
    private val basePaddingLeft: Int

    init {
        this.layout = layout
        this.controller = controller
        container = scrollableContainer
        basePaddingLeft = layout?.paddingLeft ?: 0
    }

    /**
     * Expand previous filter boxes on scroll start
     */
    private fun expand() {
        // Runs on every scroll change, so these checks make repeated calls do nothing while
        // expanded, mid-animation or while the container reports scrolling.
        if (!(expanded || animating || container.isScrolling())) {
            expanded = true
            animating = true

            val valAnimator = ValueAnimator.ofFloat(1.0f, scaleFactor)
            valAnimator.duration = durationMs

            // With a width of 1000 px, (1.2 - 1) * 1000 / 2 = 100, so 100 px goes on each side and
            // the scroll position then moves by 50 px.
            val padding = ((scaleFactor - 1) * container.width / 2).roundToInt()

            layout?.setPadding(padding, layout.paddingTop, padding, layout.paddingBottom)

            container.scrollBy(padding / 2, 0)

            valAnimator.addUpdateListener() {
                val value = it.animatedValue as Float
                container.scaleX = value
                container.scaleY = value
            }

            // Nothing in this class sets animating back to false; the companion setAnimating is
            // the way to do so, and this listener gets the instance.
            valAnimator.addListener(AnimationEndResetListener(this))
            valAnimator.start()
        }
    }

    /**
     * Collapse previous filter boxes when the page content scrolls
     */
    private fun collapse() {
        //Remove the scroll listeners
        controller.lastClickedView?.setOnScrollChangeListener(null)
        // The page view's callback was already removed above even if this check fails, so a
        // skipped collapse is only retried after onScrollChange installs the callback again.
        if (expanded && !animating && !container.isScrolling()) {
            expanded = false
            animating = true

            val valAnimator = ValueAnimator.ofFloat(scaleFactor, 1.0f)
            valAnimator.duration = durationMs

            valAnimator.addUpdateListener() {
                val value = it.animatedValue as Float
                container.scaleX = value
                container.scaleY = value
            }

            valAnimator.addListener(PaddingAnimatorListener(layout, this))
            valAnimator.start()
        }
    }

    /**
     * Expand the filter boxes and collapse them again once the
     * current page's scrollable view scrolls
     */
    override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        expand()

        if (controller.pageListener == null)
            return

        // Both early returns happen after expand has already run, so the container can stay
        // expanded with no collapse trigger installed.
        if(controller.pageListener?.scrollableView == null)
            return

        controller.lastClickedView = controller.pageListener?.scrollableView
        controller.lastClickedView?.setOnScrollChangeListener { _, _, _, _, _ ->
            collapse()
        }
    }

    companion object {
        @JvmStatic
        fun getBasePaddingLeft(shadow: MisaNiaScrollListener): Int {
            return shadow.basePaddingLeft
        }

        @JvmStatic
        fun setAnimating(shadow: MisaNiaScrollListener, b: Boolean) {
            shadow.animating = b
        }
    }
}
