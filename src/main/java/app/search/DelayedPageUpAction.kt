/*
 * Resets the search UI after a page-up. Invoking it blocks the calling thread for 250 ms, then on
 * the main thread it zeroes the cancel button ripple, hides word suggestions, reshows the ribbon
 * after 100 ms and broadcasts "pageUp".
 */
package app.search

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import broadcast.BroadcastSender

import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

internal class DelayedPageUpAction(private val host: SearchBarPanel) : () -> Unit {
    companion object {
        private fun resetAfterPageUp(host: SearchBarPanel) {
            SearchBarPanel.getCancelButton(host)?.setRippleAlpha(0)
            MainActivity.getCurrentActivity().findViewById<ViewGroup>(R.id.word_suggestions_view).visibility = View.GONE
            (MainActivity.getCurrentActivity() as MainActivity).getRibbon().animateVisibilityDelayed(true, 100L)

            // The broadcast goes out after the view changes above have been made.
            BroadcastSender.getInstance(MainActivity.getCurrentActivity().applicationContext).sendBroadcast(Intent("pageUp"))
        }
    }

    override fun invoke() {
        runAfterDelay()
    }

    // Waits briefly, then resets the search UI on the main thread.
    fun runAfterDelay() {
        // The sleep blocks whichever thread calls invoke, so calling it from the main thread would
        // freeze the UI for the whole 250 ms.
        Thread.sleep(250)
        MainActivity.getCurrentActivity().runOnUiThread { resetAfterPageUp(host) }
    }
}
