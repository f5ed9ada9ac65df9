/*
 * When the animation it listens to starts, disables interaction on the card's callback and chains
 * a 700 ms HeightAnimation on undoView, sized from its measured height, with
 * CollapseAnimationListener attached.
 */
package app.bravivex

import android.view.animation.Animation

class HeightAnimationListener(private val card: OrderLineCard) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        // The cast throws if undoView is null.
        val h: Int = card.undoView?.measuredHeight as Int
        card.callback?.setInteractionEnabled(false)

        val heightAnimation = HeightAnimation(card, h)
        heightAnimation.duration = 700
        heightAnimation.setAnimationListener(CollapseAnimationListener(card, heightAnimation))
        card.undoView?.startAnimation(heightAnimation)
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
