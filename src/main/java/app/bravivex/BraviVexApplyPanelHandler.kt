/*
 * Handles the reply to a BraviVex update sent from a BraviVexPanel: success installs the returned
 * OrderData, refreshes and marks the spec button good, while warning and error resync the panel
 * and mark it failed.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel

class BraviVexApplyPanelHandler(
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
        panel.updateSpecButton(true, null)
    }

    override fun onWarning(msg: Message) {
        val data = msg.obj as OrderData
        // A warning reply still carries an OrderData, and its displayName becomes the failure
        // text; onError has none and passes null.
        val errorMessage = data.displayName
        presenter.syncPanelChanges(panel)
        panel.updateSpecButton(false, errorMessage)
    }

    override fun onError(message: Message?) {
        presenter.syncPanelChanges(panel)
        panel.updateSpecButton(false, null)
    }
}
