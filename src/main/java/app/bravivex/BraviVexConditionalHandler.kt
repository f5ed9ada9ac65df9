/*
 * Handles a BraviVex reply whose effect depends on whether the panel is still open: if it is, the
 * returned OrderData is installed and the panel refreshed, and warning or error resync the panel.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel

class BraviVexConditionalHandler(
    private val panel: BraviVexPanel,
    private val presenter: BraviVexPresenter
) : ResponseHandler() {
    override fun onSuccess(msg: Message) {
        if (!panel.panelState().isClosed()) {
            presenter.updateInProgress = false
            val order = msg.obj as OrderData
            presenter.braviVexData = order
            presenter.refreshBraviVex()
            presenter.cancelPanelIfNoOverlay(panel)
            panel.onPanelUpdated()
        } else {
            // With the panel closed, only lastUpdateTimestamp is kept as sessionToken;
            // braviVexData, updateInProgress and the panel are left untouched.
            val order = msg.obj as OrderData
            presenter.sessionToken = order.lastUpdateTimestamp
        }
    }

    override fun onWarning(msg: Message) {
        presenter.syncPanelChanges(panel)
    }

    override fun onError(msg: Message) {
        presenter.syncPanelChanges(panel)
    }
}
