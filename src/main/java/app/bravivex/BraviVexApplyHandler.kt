/*
 * Handles the reply to a BraviVex update sent through a BraviVexUpdater: success installs the
 * returned OrderData and refreshes, while warning and error both fall back to syncChanges with the
 * same request.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData

class BraviVexApplyHandler(
    private val presenter: BraviVexPresenter,
    private val request: BraviVexUpdater
) : ResponseHandler() {
    override fun onSuccess(msg: Message) {
        // Only the success path clears updateInProgress in this class.
        presenter.updateInProgress = false
        val order = msg.obj as OrderData
        presenter.braviVexData = order
        presenter.refreshBraviVex()
        presenter.cancelIfNoOverlay(request)
        request.onUpdateFinished()
    }

    override fun onWarning(msg: Message) {
        presenter.syncChanges(request)
    }

    override fun onError(msg: Message) {
        presenter.syncChanges(request)
    }
}
