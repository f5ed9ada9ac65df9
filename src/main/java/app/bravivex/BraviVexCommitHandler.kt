/*
 * Handles a BraviVexUpdater reply with the same steps as BraviVexApplyHandler: the OrderData in
 * msg.obj replaces braviVexData before refreshBraviVex, cancelIfNoOverlay and onUpdateFinished run
 * in that order, and warning or error only call syncChanges.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData

class BraviVexCommitHandler(
    private val presenter: BraviVexPresenter,
    private val request: BraviVexUpdater
) : ResponseHandler() {
    override fun onSuccess(msg: Message) {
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
