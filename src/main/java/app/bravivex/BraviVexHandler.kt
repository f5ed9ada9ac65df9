/*
 * Handles the network reply for one BraviVex update. On success it clears the in-progress flag,
 * stores the returned OrderData, refreshes and notifies the updater. Errors and warnings re-sync
 * its changes.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData

class BraviVexHandler(
    private val presenter: BraviVexPresenter,
    private val item: BraviVexUpdater
) : ResponseHandler() {

    override fun onError(msg: Message) = presenter.syncChanges(item)

    override fun onSuccess(msg: Message) {
        presenter.updateInProgress = false

        val order = msg.obj as OrderData
        presenter.setBraviVexData(order)

        presenter.refreshBraviVex()
        presenter.cancelIfNoOverlay(item)

        item.onUpdated()
    }

    override fun onWarning(msg: Message) = presenter.syncChanges(item)
}
