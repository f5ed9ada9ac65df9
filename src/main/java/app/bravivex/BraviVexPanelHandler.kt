/*
 * Applies a BraviVex response to the panel. Success clears updateInProgress, stores the data,
 * refreshes, cancels when there is no overlay and notifies the panel. Errors and warnings only
 * call syncChanges with the panel.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.BraviVexData
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel

class BraviVexPanelHandler(
    private val presenter: BraviVexPresenter,
    private val panel: BraviVexPanel
) : ResponseHandler() {

    override fun onError(msg: Message) {
        presenter.syncChanges(panel)
    }

    override fun onSuccess(msg: Message) {
        // The flag is cleared before the new data is stored, so it is already false when
        // refreshBraviVex and the overlay check run.
        presenter.updateInProgress = false
        val braviVexData = msg.obj as BraviVexData
        presenter.setBraviVexData(braviVexData)
        presenter.refreshBraviVex()
        presenter.cancelIfNoOverlay(panel)
        panel.onBraviVexUpdated()
    }

    override fun onWarning(msg: Message) {
        presenter.syncChanges(panel)
    }
}
