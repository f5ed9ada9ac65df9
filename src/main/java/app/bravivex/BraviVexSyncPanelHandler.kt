/*
 * Applies a reply for a BraviVexPanel: success clears updateInProgress, stores the returned
 * OrderData, refreshes, runs cancelPanelIfNoOverlay and calls onPanelUpdated, while failures
 * resync.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel

class BraviVexSyncPanelHandler(
    private val presenter: BraviVexPresenter,
    private val panel: BraviVexPanel
) : ResponseHandler() {
    override fun onSuccess(msg: Message) {
        presenter.updateInProgress = false
        val order = msg.obj as OrderData
        presenter.braviVexData = order
        presenter.refreshBraviVex()
        presenter.cancelPanelIfNoOverlay(panel)
        panel.onPanelUpdated()
    }

    /**
     * Warning and error take the same path, and the message is not read.
     */
    override fun onWarning(message: Message?) {
        presenter.syncPanelChanges(panel)
    }

    override fun onError(message: Message?) {
        presenter.syncPanelChanges(panel)
    }
}
