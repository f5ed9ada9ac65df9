package app.orderdetail

import android.view.ViewGroup
import android.view.animation.Animation

/**
 * Removes the blurred overlay after the fade-out animation ends.
 * Keeps the parent view fully opaque while animating.
 */
class PurchaseOrderAnimationListener internal constructor(
    private val owner: PurchaseOrderEditView
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        // With no parent there is nothing to keep opaque, so the fade runs alone.
        val parent = owner.parentView ?: return
        parent.setAlpha(1.0f)
    }

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // Only removes the overlay while the parent still holds it directly. An overlay that is
        // already detached or attached elsewhere is left alone.
        if (owner.parentView != null && owner.blurLayout.getParent() == owner.parentView) {
            // The ended fade is taken off first: removed while it still holds it, the overlay
            // would stay drawn over the page as a disappearing child.
            owner.blurLayout.clearAnimation()
            (owner.parentView as ViewGroup).removeView(owner.blurLayout)
        }
    }
}
