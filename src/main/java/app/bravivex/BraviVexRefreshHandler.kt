package app.bravivex

import android.os.Message
import android.view.View
import android.view.ViewGroup
import app.network.ResponseHandler
import app.order2.BraviVexData
import com.drabetia.drabetia_carr_app.Views.DisableVerticalCarouselSwipeToRefresh
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel

/**
 * This class handles screen updates
 */

class BraviVexRefreshHandler(private val presenter: BraviVexPresenter, private val braviVex: BraviVexPanel, private val refresh: DisableVerticalCarouselSwipeToRefresh?, private val overlay: View) :
    ResponseHandler() {

    /**
     * Stores and binds the new data, clears both refresh indicators, then removes the overlay
     * last.
     */
    override fun onSuccess(msg: Message) {
        presenter.updateInProgress = false
        val order: BraviVexData = msg.obj as BraviVexData

        /** SET DATA */
        presenter.setBraviVexData(order)

        /** REFRESH */
        presenter.refreshBraviVex()

        /** BIND PANEL */
        presenter.bindPanel(braviVex)

        /** REFRESH */
        braviVex.refreshBraviVex(true)

        /** REMOVE REFRESH STATUS */
        braviVex.swipeRefresh?.let {
            if (it.isRefreshing) {
                // Only the panel's own indicator is guarded by isRefreshing. The optional refresh view is
                // cleared unconditionally below.
                it.isRefreshing = false
            }
        }

        /** REMOVE REFRESH STATUS */
        refresh?.isRefreshing = false

        /** REMOVE OVERLAY */
        val activity = MainActivity.currentActivity()
        // If overlay is not a child of the content root, removeView does nothing, so repeated
        // removal is harmless.
        activity.window.decorView.findViewById<ViewGroup>(android.R.id.content).removeView(overlay)
    }

    /**
     * Error and warning ignore the reply, sync local changes to the panel, clear both refresh
     * indicators and remove the overlay.
     */
    override fun onError(message: Message) {
        /** SYNC CHANGES */
        presenter.syncChanges(braviVex)

        /** REMOVE REFRESH STATUS */
        braviVex.swipeRefresh?.isRefreshing = false
        refresh?.isRefreshing = false

        /** REMOVE OVERLAY */
        val activity = MainActivity.currentActivity()
        activity.window.decorView.findViewById<ViewGroup>(android.R.id.content).removeView(overlay)
    }

    override fun onWarning(message: Message) = onError(message)
}
