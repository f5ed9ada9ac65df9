/*
 * Applies a loaded order to the BraviVex panel. Success clears the update flag, stores the
 * message's OrderData, refreshes the presenter and commits with an overlay check before marking
 * the panel loaded. Errors and warnings only resync the panel.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel

class BraviVexLoadHandler(
    private val host: BraviVexPresenter,
    private val panel: BraviVexPanel
) : ResponseHandler() {

    override fun onError(msg: Message) {
        host.syncChanges(panel)
    }

    override fun onSuccess(msg: Message) {
        BraviVexPresenter.setUpdateInProgress(host, false)
        val order = msg.obj as OrderData
        BraviVexPresenter.setBraviVexData(host, order)
        host.refreshBraviVex()
        BraviVexPresenter.commitWithOverlayCheck(host, panel)
        panel.onLoaded()
    }

    override fun onWarning(msg: Message) {
        host.syncChanges(panel)
    }
}
