/*
 * Applies a BraviVexUpdater reply: success stores the OrderData, refreshes and finishes the
 * request, while warning and error defer to syncChanges.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData

class BraviVexPublishHandler(
    private val presenter: BraviVexPresenter,
    private val request: BraviVexUpdater
) : ResponseHandler() {
    override fun onSuccess(msg: Message) {
        presenter.updateInProgress = false
        // msg.obj must hold an OrderData; a null or any other object makes this cast throw.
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
