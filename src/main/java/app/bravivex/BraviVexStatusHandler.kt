/*
 * Handles a status-change response and reports it through showStatusResult. Success stores the
 * data and shows a positive result before refreshing, running cancelIfNoOverlay and notifying the
 * view. An error shows the presenter's errorMessage and then calls syncChanges; a warning does the
 * same with the payload's displayName.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.BraviVexData

internal class BraviVexStatusHandler(
    private val presenter: BraviVexPresenter,
    private val statusView: BraviVexUpdater
) : ResponseHandler() {
    override fun onError(msg: Message) {
        // The failure text is read from the presenter, not from msg.obj, so an error needs no
        // payload.
        statusView.showStatusResult(false, presenter.errorMessage)
        presenter.syncChanges(statusView)
    }

    override fun onSuccess(msg: Message) {
        presenter.updateInProgress = false
        val order = msg.obj as BraviVexData
        presenter.setBraviVexData(order)
        // The positive result is shown before refreshBraviVex and the overlay check, right after
        // the data is stored.
        statusView.showStatusResult(true, null)
        presenter.refreshBraviVex()
        presenter.cancelIfNoOverlay(statusView)
        statusView.onBraviVexUpdated()
    }

    override fun onWarning(msg: Message) {
        // A warning carries BraviVexData whose displayName becomes the failure text.
        val displayName = (msg.obj as BraviVexData).displayName
        statusView.showStatusResult(false, displayName)
        presenter.syncChanges(statusView)
    }
}
