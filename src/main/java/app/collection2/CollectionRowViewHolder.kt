/*
 * Holds one swipeable collection row for a RecyclerView. The constructor takes the row's views
 * from OrderViews and wires the touch, long-click and button handlers, each built with this holder
 * and one of the Int callbacks. animateSwipe builds a slide-out set and a bounce-back set and
 * hands both to CardAnimationTask on a new thread. animationStep acts as a one-shot gate that
 * other code re-arms through setAnimationStep. The swipe flags and offset are public state with
 * defaults set in init.
 */
package app.collection2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.animation.SwipeActionCallback
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController
import kotlin.concurrent.thread

class CollectionRowViewHolder(rowViewHolderElements: OrderViews,
                                       onForwardClick: (Int) -> Any?, onLongClick: (Int) -> Any?,
                                       onRippleClick: (Int) -> Any?, onHiddenLeftmostClick: (Int) -> Any?,
                                       onHiddenLeftClick: (Int) -> Any?, onHiddenRightClick: (Int) -> Any?) : RecyclerView.ViewHolder(rowViewHolderElements.getFooterCollectionLayout()) {

    val elements: OrderViews
    var rowLayout: ConstraintLayout? = null
        private set
    var rippleButton: RippleButton? = null
        private set
    var stretchButton: RippleStretchButton? = null
        private set
    var leftHiddenView: RelativeLayout? = null
        private set
    var rightHiddenView: RelativeLayout? = null
        private set
    var leftmostHiddenView: RelativeLayout? = null
        private set
    /**
     * Starts at -1, meaning no position has been assigned yet.
     */
    var rowPosition: Int
    private var animating: Boolean = false
    /**
     * Counts started swipes; animateSwipe proceeds only while it is below 1.
     */
    private var animationStep: Int = 0
    var isSwipeLocked: Boolean
    var isSwipeEnabledFlag: Boolean
    var isSwipeable: Boolean
    var isReversing: Boolean
    var swipeOffset: Float = 0.toFloat()
    var isForwardEnabled: Boolean

    init {
        elements = rowViewHolderElements
        rowLayout = rowViewHolderElements.getConstraintLayout()
        rippleButton = rowViewHolderElements.getRippleButton()
        stretchButton = rowViewHolderElements.getStretchButton()
        leftHiddenView = rowViewHolderElements.getFooterLayout()
        rightHiddenView = rowViewHolderElements.getEmptyLayout()
        leftmostHiddenView = rowViewHolderElements.getDetailLayout()
        // Defaults: swipeable, unlocked, forward clicks on, the enabled flag off and not
        // reversing.
        rowPosition = -1
        isSwipeable = true
        isSwipeLocked = false
        isForwardEnabled = true
        isSwipeEnabledFlag = false
        isReversing = false
        rowLayout?.setOnTouchListener(PopoverTouchListener(this, onForwardClick))
        rowLayout?.setOnLongClickListener(PopoverLongClickListener(this, onLongClick))
        rippleButton?.getButton()?.setOnTouchListener(TouchRippleListener(this))
        rippleButton?.setClickRunnable(PresenterUpdateTaskOne(onRippleClick, this))
        stretchButton?.setClickRunnable(PresenterUpdateTaskTwo(onRippleClick, this))
        // The hidden views are typed as RelativeLayout, so a click runnable is attached only when
        // the view is actually a RippleButton.
        if(leftHiddenView is RippleButton) {
            (leftHiddenView as RippleButton).setClickRunnable(PresenterUpdateTaskThree(onHiddenLeftClick, this))
        }

        if(rightHiddenView is RippleButton) {
            (rightHiddenView as RippleButton).setClickRunnable(PresenterUpdateTaskFour(onHiddenRightClick, this))
        }

        if(leftmostHiddenView != null) {
            (leftmostHiddenView as RippleButton).setClickRunnable(PresenterUpdateTaskFive(onHiddenLeftmostClick, this))
        }

    }

    /**
     * Builds a 750 ms set that bounces the row back to translationX 0 and returns the left hidden
     * view to scale 1. The end listener receives the controller. Chaining play(a).with(b) and then
     * play(b).with(c) makes all three animators start together.
     */
    private fun createResetAnimator(collectionController: CollectionController): AnimatorSet {
        val resetAnimation = ObjectAnimator.ofFloat(rowLayout, "translationX", 0f)
        resetAnimation.setDuration(750L)
        resetAnimation.addListener(AnimationEndListener(this, collectionController))
        resetAnimation.setInterpolator(BounceInterpolator())
        val buttonResetX = ObjectAnimator.ofFloat(leftHiddenView, "scaleX", 1f)
        buttonResetX.setDuration(750L)
        val buttonResetY = ObjectAnimator.ofFloat(leftHiddenView, "scaleY", 1f)
        buttonResetY.setDuration(750L)
        val resetSet = AnimatorSet()
        resetSet.play(resetAnimation).with(buttonResetX)
        resetSet.play(buttonResetX).with(buttonResetY)
        return resetSet
    }

    /**
     * Builds a 250 ms linear set that slides the row left by the pixel value of 70 dp while the
     * left hidden view grows to 1.15 times its size. The start listener receives this holder
     * twice, along with the swipe callback and the controller.
     */
    private fun createSwipeAnimator(collectionController: CollectionController, collectionRowSwipingCallback: SwipeActionCallback): AnimatorSet {
        val translationDistance : Float = AppUtils.dpToPx(-70.0f).toFloat()
        val rightSlideAnimation = ObjectAnimator.ofFloat(rowLayout, "translationX", translationDistance)
        rightSlideAnimation.setDuration(250L)
        rightSlideAnimation.addListener(AnimationStartListener(this, collectionRowSwipingCallback, this, collectionController))
        rightSlideAnimation.setInterpolator(LinearInterpolator())
        val buttonSizeX = ObjectAnimator.ofFloat(leftHiddenView, "scaleX", 1.15f)
        buttonSizeX.setDuration(250L)
        val buttonSizeY = ObjectAnimator.ofFloat(leftHiddenView, "scaleY", 1.15f)
        buttonSizeY.setDuration(250L)
        val swipeAnimation = AnimatorSet()
        swipeAnimation.play(rightSlideAnimation).with(buttonSizeX)
        swipeAnimation.play(buttonSizeX).with(buttonSizeY)
        return swipeAnimation
    }

    fun animateSwipe(collectionController: CollectionController, collectionRowSwipingCallback: SwipeActionCallback) {
        // Skip while a view animation is attached and not known to be unstarted
        if (rowLayout?.getAnimation() != null && rowLayout?.getAnimation()?.hasStarted() != false) return
        // Lets only the first call after a re-arm through: the step goes from 0 to 1 here. Later
        // calls are ignored until setAnimationStep sets it below 1 again.
        if (animationStep < 1) {
            val swipeAnimation: AnimatorSet = createSwipeAnimator(collectionController, collectionRowSwipingCallback)
            val resetSet : AnimatorSet = createResetAnimator(collectionController)
            // The step is raised before the thread starts, so a second call on this thread is
            // rejected at once. Both animator sets are built here and then handed to
            // CardAnimationTask off the calling thread.
            animationStep++
            thread { CardAnimationTask(swipeAnimation, resetSet).invoke() }
        }
    }

    /** The card that slides: the row's foreground layout. */
    fun getSlideView(): ViewGroup? = rowLayout

    fun isAnimating(): Boolean {
        return animating
    }

    /**
     * Re-arms or blocks animateSwipe: any value below 1 allows the next swipe.
     */
    fun setAnimationStep(step: Int) {
        animationStep = step
    }

    fun setAnimating(value: Boolean) {
        animating = value
    }
}
