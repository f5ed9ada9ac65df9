/*
 * Applies a BraviVex update response to the panel. Success stores and refreshes the data, then
 * commits through commitWithOverlayCheck before notifying the panel. Errors and warnings only call
 * syncChanges and show no result message.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.BraviVexData
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel

class BraviVexPanelUpdateHandler2(
    private val presenter: BraviVexPresenter,
    private val panel: BraviVexPanel
) : ResponseHandler() {

    override fun onError(msg: Message) {
        presenter.syncChanges(panel)
    }

    override fun onSuccess(msg: Message) {
        presenter.updateInProgress = false
        val order = msg.obj as BraviVexData
        presenter.setBraviVexData(order)
        presenter.refreshBraviVex()
        // Commit, not cancel, is the step that separates this handler from BraviVexPanelHandler.
        presenter.commitWithOverlayCheck(panel)
        panel.onBraviVexUpdated()
    }

    override fun onWarning(msg: Message) {
        presenter.syncChanges(panel)
    }
}
