/*
 * Drives the undo step when an order line card is deleted. When the animation starts, the card is
 * locked, its details are opened and an undo view slides in from the right inside the shared card
 * container. When it ends, the card is hidden and a placeholder tagged deleteLineOverlay is laid
 * over the main frame. A touch outside the undo area fades the undo view and detaches the touch
 * listener. A touch inside it logs the undo, removes the undo view, calls removeLineNow and
 * cancelCallback, and drops the placeholder. Showing the overlay also starts a single 5-second
 * RefreshOnUiTask timer.
 */
package app.bravivex

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import app.analytics.AnalyticsEvents
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.HorizontalStackView
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import java.util.Timer
import kotlin.jvm.internal.Ref

class UndoTileAnimationListener(
    private val tile: OrderLineCard,
    private val cardContainer: Ref.ObjectRef<ViewGroup>,
    private val layoutParams: Ref.ObjectRef<ViewGroup.LayoutParams>,
    private val clearStackOnTouch: Boolean
) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        tile.cardView.visibility = View.GONE
        tile.runExpand()

        // main_frame is looked up on each animation end; if it is missing, the !! sizing below
        // throws.
        tile.container = MainActivity.getActivity().findViewById<ViewGroup>(R.id.main_frame)

        // The placeholder takes main_frame's measured size, so it covers that whole area.
        tile.placeholderView.layoutParams = ViewGroup.LayoutParams(
            tile.container!!.measuredWidth,
            tile.container!!.measuredHeight
        )

        // showDeleteOverlay uses this tag to find and remove a previous overlay before adding this
        // one.
        tile.placeholderView.tag = "deleteLineOverlay"

        MainActivity.getActivity().runOnUiThread {
            showDeleteOverlay(tile, clearStackOnTouch, cardContainer)
        }
    }

    override fun onAnimationStart(animation: Animation) {
        tile.locked = true
        tile.notifyStatus()

        tile.openDetails()

        // The Ref wrappers are read at start time, so the container and params are whatever the
        // creator holds at that moment.
        cardContainer.element.addView(tile.undoView, layoutParams.element)

        // The undo view takes the card's current outer height so it fills the same row.
        tile.undoView?.layoutParams?.height = tile.outerLayout.height
        tile.undoView?.requestLayout()

        val slideIn = AnimationUtils.loadAnimation(MainActivity.getContext(), R.anim.slide_in_from_right)
        slideIn.interpolator = AccelerateDecelerateInterpolator()
        tile.undoView?.startAnimation(slideIn)
    }

    private fun onOverlayTouch(
        tile: OrderLineCard,
        clearStackOnTouch: Boolean,
        cardContainer: Ref.ObjectRef<ViewGroup>,
        view: View,
        event: MotionEvent
    ): Boolean {
        val mR = Rect()

        // If undoView or undo_layout is missing, mR stays empty, contains returns false and every
        // touch counts as outside.
        tile.undoView?.findViewById<LinearLayout>(R.id.undo_layout)
            ?.getGlobalVisibleRect(mR)

        // Raw coordinates are truncated before the test; for example, rawX 120.7 is checked as
        // 120.
        val pointerOnUndo = mR.contains(event.rawX.toInt(), event.rawY.toInt())

        if (!pointerOnUndo) {
            tile.runFadeOutUndo()
            // On this branch the placeholder stays in the container; only its touch listener is
            // removed.
            tile.placeholderView.setOnTouchListener(null)
        } else {
            if (clearStackOnTouch) {
                // Gestures are disabled only when clearStackOnTouch is set, and nothing in this
                // listener enables them again.
                HorizontalStackView.gesturesEnabled = false
            }

            // Nullable values are turned into strings, so a missing viewModel logs the text "null"
            // as the quantity.
            AnalyticsEvents.undoDeleteOrderLine(
                "undo tile view",
                tile.viewModel?.quantity.toString(),
                tile.partNumber.toString(),
                tile.lineKey.toString()
            )

            tile.runRemoveUndo(cardContainer.element)
            tile.removeLineNow()
            tile.cancelCallback()
            tile.container?.removeView(tile.placeholderView)
        }

        // Returning false leaves the event unconsumed, so the placeholder does not claim the
        // gesture.
        return false
    }

    private fun showDeleteOverlay(
        tile: OrderLineCard,
        clearStackOnTouch: Boolean,
        cardContainer: Ref.ObjectRef<ViewGroup>
    ) {
        // This keeps at most one deleteLineOverlay in the container; an earlier one is removed
        // before the placeholder is added.
        if (tile.container?.findViewWithTag<View>("deleteLineOverlay") != null)
            tile.container?.removeView(tile.container?.findViewWithTag<View>("deleteLineOverlay"))

        tile.container?.addView(tile.placeholderView)

        tile.placeholderView.setOnTouchListener { view, event
            ->
            onOverlayTouch(tile, clearStackOnTouch, cardContainer, view, event)
        }

        // A cancelled Timer cannot take new tasks, so a fresh Timer is created after the old one
        // is cancelled; this leaves one pending task per tile.
        tile.fadeTimer?.cancel()
        tile.fadeTimer = Timer()

        val task = RefreshOnUiTask(tile)

        // RefreshOnUiTask runs once, 5000 ms after the overlay is shown, on the Timer's thread.
        tile.fadeTimer?.schedule(task, 5000L)
    }

    /**
     * Repeats need no handling; the listener acts only on animation start and end.
     */
    override fun onAnimationRepeat(animation: Animation) {
    }
}
