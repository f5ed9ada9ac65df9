/*
 * Listens to the hide animation: at its start it drops the overlay spacer and deletes the pending
 * item; at its end it detaches the row from its parent.
 */
package app.checkout

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

class UndoHideListener(private val owner: PreferenceUndoController,
        private val overlayView: View): Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {

        owner.secondaryContainer?.removeView(owner.spacerView)
        owner.removeDeletedItem()
    }

    /**
     * The cast throws if the row has no parent by now.
     */
    override fun onAnimationEnd(animation: Animation?) {

        (owner.row.parent as ViewGroup).removeView(owner.row)

        // The alpha is read but not used.
        overlayView.alpha

    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

}
