/*
 * Handles an update response and reports it through showUpdateResult. Success stores the data,
 * shows a positive result, then refreshes, runs cancelIfNoOverlay and notifies the view. An error
 * shows the presenter's errorMessage and a warning shows the payload's displayName, and both then
 * call syncChanges.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.BraviVexData

internal class BraviVexUpdateHandler(
    private val presenter: BraviVexPresenter,
    private val statusView: BraviVexUpdater
) : ResponseHandler() {
    override fun onError(msg: Message) {
        // Only the message comes from the presenter here; the error path never reads msg.obj.
        statusView.showUpdateResult(false, presenter.errorMessage)
        presenter.syncChanges(statusView)
    }

    override fun onSuccess(msg: Message) {
        presenter.updateInProgress = false
        val order = msg.obj as BraviVexData
        presenter.setBraviVexData(order)
        // The result is shown before refreshBraviVex, so the view reports success even before the
        // refresh and overlay check run.
        statusView.showUpdateResult(true, null)
        presenter.refreshBraviVex()
        presenter.cancelIfNoOverlay(statusView)
        statusView.onBraviVexUpdated()
    }

    override fun onWarning(msg: Message) {
        // A warning carries BraviVexData whose displayName is shown as the failure text.
        val displayName = (msg.obj as BraviVexData).displayName
        statusView.showUpdateResult(false, displayName)
        presenter.syncChanges(statusView)
    }
}
