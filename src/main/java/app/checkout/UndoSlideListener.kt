/*
 * Drives the undo flow for a deleted preference row. When the row's animation starts, the undo
 * view slides in from the right with the deletion message. When it ends, the preference container
 * is hidden and a spacer overlay is added over `main_frame`. A 5-second `UndoTimerTask` is then
 * scheduled. A touch outside the undo view fades it out, while a touch inside replays the undo
 * animation and removes the overlay.
 */
package app.checkout

import android.graphics.Rect
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class UndoSlideListener(
        private val owner: PreferenceUndoController,
        private val row: RelativeLayout): Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {

        owner.preferenceContainer.visibility = RelativeLayout.GONE

        owner.container = MainActivity.current().findViewById(R.id.main_frame)
        owner.spacerView.tag = "delete_overlay"
        // The overlay is four times the container's measured width and as tall as it; `!!` throws
        // if `main_frame` is not found.
        owner.spacerView.layoutParams = ViewGroup.LayoutParams(owner.container!!.measuredWidth * 4, owner.container!!.measuredHeight)

        MainActivity.current().runOnUiThread({ attachOverlay(owner, row) })

        // Cancelling any earlier timer first leaves only one pending `UndoTimerTask`.
        owner.timer?.cancel()
        owner.timer  = java.util.Timer()
        owner.timer?.schedule(UndoTimerTask(owner), 5000)
    }

    override fun onAnimationStart(animation: Animation) {

        owner.editController.enabled = true
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // Anchors the undo view to the row's right edge, where the slide-in animation ends.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

        owner.undoView.findViewById<TextView>(R.id.undo_message).text = owner.buildDeletedMessage(row)
        row.addView(owner.undoView, params)
        val slide = AnimationUtils.loadAnimation(MainActivity.appContext(), R.anim.slide_in_from_right)
        slide.interpolator = AccelerateDecelerateInterpolator()
        owner.undoView.startAnimation(slide)

        owner.animateContainerHeight()
    }

    override fun onAnimationRepeat(animation: Animation) {

    }

    companion object{
        private fun attachOverlay(owner: PreferenceUndoController, row: RelativeLayout ){
            owner.secondaryContainer = owner.container
            owner.secondaryContainer?.addView(owner.spacerView)
            // Compares raw screen coordinates with the undo view's global visible rect, for
            // example a tap at (900, 400) inside a rect of (600, 350, 1080, 450) counts as inside.
            owner.spacerView.setOnTouchListener({ _view, event ->
                val outRect = Rect()
                owner.undoView?.getGlobalVisibleRect(outRect)

                if(!(outRect.contains(event.rawX.toInt(), event.rawY.toInt()))){
                    owner.fadeOutView(owner.undoView)
                }
                else{
                    owner.showUndoAnimation(row, owner.preferenceContainer, owner.undoView)
                    owner.secondaryContainer?.removeView(owner.spacerView)
                }
                // Returning false leaves the touch unconsumed by this listener.
                false
            })
        }
    }

}
