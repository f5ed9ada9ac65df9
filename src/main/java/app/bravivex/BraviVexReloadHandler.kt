/*
 * Applies a BraviVexUpdater reply: success clears updateInProgress, stores the OrderData and
 * finishes the request, while failures resync.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData

class BraviVexReloadHandler(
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

    /**
     * A warning gets the same handling as an error here; nothing is read from msg.
     */
    override fun onWarning(msg: Message) {
        presenter.syncChanges(request)
    }

    override fun onError(msg: Message) {
        presenter.syncChanges(request)
    }
}
