/*
 * Applies a reply for a BraviVexPanel: success clears updateInProgress, stores the returned
 * OrderData, refreshes and tells the panel it was updated, while warning and error resync the
 * panel.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel

class BraviVexPublishPanelHandler(
    private val presenter: BraviVexPresenter,
    private val panel: BraviVexPanel
) : ResponseHandler() {
    override fun onSuccess(msg: Message) {
        presenter.updateInProgress = false
        val order = msg.obj as OrderData
        presenter.braviVexData = order
        presenter.refreshBraviVex()
        presenter.cancelPanelIfNoOverlay(panel)
        // Called last, after braviVexData has been replaced and cancelPanelIfNoOverlay has run.
        panel.onPanelUpdated()
    }

    override fun onWarning(message: Message?) {
        presenter.syncPanelChanges(panel)
    }

    override fun onError(message: Message?) {
        presenter.syncPanelChanges(panel)
    }
}
