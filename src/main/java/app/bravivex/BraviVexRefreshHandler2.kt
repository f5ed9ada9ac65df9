/*
 * Refreshes the BraviVex panel from a server response. On success the update flag is cleared, the
 * OrderData is stored and the presenter refreshed, so the panel is marked loaded only after its
 * data is current. Errors and warnings only call syncChanges on the panel.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel

/**
 * Unlike BraviVexLoadHandler, this ends with cancelIfNoOverlay instead of commitWithOverlayCheck.
 */
class BraviVexRefreshHandler2(
    private val presenter: BraviVexPresenter,
    private val panel: BraviVexPanel
) : ResponseHandler() {

    override fun onError(msg: Message) {
        presenter.syncChanges(panel)
    }

    override fun onSuccess(msg: Message) {
        BraviVexPresenter.setUpdateInProgress(presenter, false)
        val orderData = msg.obj as OrderData
        BraviVexPresenter.setBraviVexData(presenter, orderData)
        presenter.refreshBraviVex()
        BraviVexPresenter.cancelIfNoOverlay(presenter, panel)
        panel.onLoaded()
    }

    override fun onWarning(msg: Message) {
        presenter.syncChanges(panel)
    }
}
