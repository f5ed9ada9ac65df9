/*
 * Applies a BraviVexUpdater reply: success stores the returned OrderData and refreshes, while
 * warning and error defer to syncChanges.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData

class BraviVexRefreshHandler3(
    private val presenter: BraviVexPresenter,
    private val request: BraviVexUpdater
) : ResponseHandler() {
    override fun onSuccess(msg: Message) {
        presenter.updateInProgress = false
        val order = msg.obj as OrderData
        presenter.braviVexData = order
        presenter.refreshBraviVex()
        presenter.cancelIfNoOverlay(request)
        // Comes last, after braviVexData is replaced and the refresh and cancel checks have run.
        request.onUpdateFinished()
    }

    override fun onWarning(msg: Message) {
        presenter.syncChanges(request)
    }

    override fun onError(msg: Message) {
        presenter.syncChanges(request)
    }
}
