/*
 * A RippleButton variant whose click plays a scale animation from pressedScale back to 1 after a
 * pause. The pause is 150 ms, or 400 ms when buttonTxt is "+". In the "+" case it also looks up a
 * FunCheckbox among parentView's children and, once the pause ends, clears the label and shows the
 * progress bar. resetButton puts the label, background and progress bar back.
 */
package com.drabetia.drabetia_carr_app.Views

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar

class NonstretchRippleButton protected constructor(): RippleButton(null, null) {

    var buttonTxt: String? = null
    private var progressBar: ProgressBar? = null
    private var defaultBackground: Drawable? = null
    private var parentView: NonstretchRippleButton? = null
    /**
     * Stays null when no FunCheckbox is found, so the search repeats on later reads.
     */
    var checkbox: FunCheckbox? = null
        get() {
            if(field == null) {
                findCheckbox()
            }
            return field
        }
        private set

    private fun onClick(view: View) {
        val pause: Long
        // Only the "+" button shows progress, and the longer pause lets that swap happen before
        // the animation starts.
        if(buttonTxt == "+") {
            findCheckbox()
            pause = 400L
            view.postDelayed({
                button.text = ""
                progressBar?.visibility = View.VISIBLE
            }, pause)
        } else {
            pause = 150L
        }

        var textSize: Float = button.textSize
        // Convert px to sp
        textSize /= (context.resources.displayMetrics.scaledDensity)

        // The update listener gets the text size in sp, as converted above.
        ValueAnimator.ofFloat(pressedScale, 1f).apply {
            duration = defaultAlpha.toLong()
            startDelay = pause
            addUpdateListener(createRippleUpdateListener(textSize))
            start()
        }
    }

    /**
     * Takes the first FunCheckbox among parentView's direct children; a null parentView finds
     * nothing.
     */
    private fun findCheckbox() {
        // The check on parentView.checkbox goes through that button's own getter, which may run
        // its own search first. A match is stored in this button's checkbox.
        if(parentView?.checkbox == null) {
            for (i in 0 until (parentView?.childCount ?: 0)) {
                if(parentView?.getChildAt(i) is FunCheckbox) {
                    checkbox = parentView?.getChildAt(i) as FunCheckbox
                    break
                }
            }
        }
    }

    fun setCollapseRunnable(runnable: Runnable?) { }

    override fun getOnClickListener(): View.OnClickListener? {
        // Each call returns a new listener object that routes clicks to onClick.
        return View.OnClickListener { view -> onClick(view) }
    }

    fun resetButton() {
        button.text = text
        // Background and progress bar are only restored when they were set; otherwise the button
        // keeps its current ones.
        if(defaultBackground != null) {
            button.background = defaultBackground
        }
        if (progressBar != null) {
            progressBar?.visibility = View.GONE
        }
    }

    fun runEndRunnable() {
        // With no callback set, nothing runs.
        if(callback != null) {
            callback!!.run()
        }
    }

    private var callback: Runnable? = null

}
