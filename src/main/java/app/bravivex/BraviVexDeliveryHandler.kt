/*
 * Handles a delivery response for the BraviVex panel and reports the outcome through the panel's
 * preferences controller. Success stores the returned data, refreshes, commits with the overlay
 * check, notifies the panel and shows a positive result with no text. An error shows the
 * presenter's errorMessage and a warning shows the payload's displayName, and both then call
 * syncChanges.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.BraviVexData
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel

class BraviVexDeliveryHandler(
    private val presenter: BraviVexPresenter,
    private val panel: BraviVexPanel
) : ResponseHandler() {

    override fun onError(msg: Message) {
        panel.preferencesController.showResult(false, presenter.errorMessage)
        presenter.syncChanges(panel)
    }

    override fun onSuccess(msg: Message) {
        presenter.updateInProgress = false
        val braviVexData = msg.obj as BraviVexData
        presenter.setBraviVexData(braviVexData)
        presenter.refreshBraviVex()
        // This uses commitWithOverlayCheck, not the cancelIfNoOverlay used by the status-view
        // handlers.
        presenter.commitWithOverlayCheck(panel)
        panel.onBraviVexUpdated()
        panel.preferencesController.showResult(true, null)
    }

    override fun onWarning(msg: Message) {
        // Unlike onError, a warning must carry BraviVexData in msg.obj, or this cast throws.
        panel.preferencesController.showResult(false, (msg.obj as BraviVexData).displayName)
        presenter.syncChanges(panel)
    }
}
