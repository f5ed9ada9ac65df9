/*
 * Runs a delayed background flash for a saved order row: invoke blocks its own thread for three
 * seconds, then posts the fade to the UI thread.
 */
package app.collection2

import android.graphics.drawable.TransitionDrawable
import com.drabetia.drabetia_carr_app.architecture.MainActivity

internal class BackgroundTransitionTask(page: SavedOrderRow) : () -> Unit {

    private val page: SavedOrderRow

    init {
        this.page = page
    }

    override fun invoke() {
        runTransition()
    }

    // Waits three seconds off the UI thread, then fades the card background back.
    fun runTransition() {
        Thread.sleep(3000L)
        val activity = MainActivity.getCurrentActivity()
        activity.runOnUiThread(Runnable {
            flashBackground(page)
        })
    }

    private fun flashBackground(row: SavedOrderRow) {
        val cardForeground = row.getCardForeground()
        val transition = cardForeground?.getBackground() as TransitionDrawable
        // startTransition(0) jumps straight to the drawable's second layer, and
        // reverseTransition(3000) then fades back to the first over three seconds.
        transition.startTransition(0)
        transition.reverseTransition(3000)
    }
}
