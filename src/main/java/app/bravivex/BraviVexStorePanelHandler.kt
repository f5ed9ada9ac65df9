/*
 * Applies a BraviVexUpdater reply and reports the outcome through showUpdateResult: success stores
 * the OrderData and finishes the request, and failures resync.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData

class BraviVexStorePanelHandler(
    private val presenter: BraviVexPresenter,
    private val request: BraviVexUpdater
) : ResponseHandler() {
    override fun onSuccess(msg: Message) {
        presenter.updateInProgress = false
        val order = msg.obj as OrderData
        presenter.braviVexData = order
        // The result is reported before refreshBraviVex, just as the failure paths report it
        // before syncChanges.
        request.showUpdateResult(true, null)
        presenter.refreshBraviVex()
        presenter.cancelIfNoOverlay(request)
        request.onUpdateFinished()
    }

    override fun onWarning(msg: Message) {
        // A warning reply is still cast to OrderData, so its displayName can serve as the error
        // text.
        val data = msg.obj as OrderData
        val errorMessage = data.displayName
        request.showUpdateResult(false, errorMessage)
        presenter.syncChanges(request)
    }

    override fun onError(msg: Message) {
        request.showUpdateResult(false, null)
        presenter.syncChanges(request)
    }
}
