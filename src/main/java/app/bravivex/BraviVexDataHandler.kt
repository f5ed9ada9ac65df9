/*
 * Handles one network response for BraviVex data. On success it clears the presenter's
 * updateInProgress flag, stores the returned BraviVexData, refreshes, runs cancelIfNoOverlay and
 * then notifies the status view. Errors and warnings both only call presenter.syncChanges.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.BraviVexData

class BraviVexDataHandler(
    private val presenter: BraviVexPresenter,
    private val statusView: BraviVexUpdater
) : ResponseHandler() {

    override fun onError(msg: Message) {
        presenter.syncChanges(statusView)
    }

    override fun onSuccess(msg: Message) {
        // Only the success path clears updateInProgress; onError and onWarning leave the flag as
        // they find it.
        presenter.updateInProgress = false
        val order = msg.obj as BraviVexData
        presenter.setBraviVexData(order)
        presenter.refreshBraviVex()
        presenter.cancelIfNoOverlay(statusView)
        statusView.onBraviVexUpdated()
    }

    override fun onWarning(msg: Message) {
        presenter.syncChanges(statusView)
    }
}
