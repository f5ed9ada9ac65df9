/*
 * Reports the outcome of a BraviVex save through the dialog's general status. Success stores the
 * OrderData, shows a true status, refreshes and marks the dialog loaded. An error shows the
 * presenter's stored error message, and both error and warning resync the dialog.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData

class BraviVexSaveHandler(
    private val presenter: BraviVexPresenter,
    private val dialog: BraviVexUpdater
) : ResponseHandler() {

    override fun onError(msg: Message) {
        dialog.showStatus(false, BraviVexPresenter.getErrorMessage(presenter))
        presenter.syncChanges(dialog)
    }

    override fun onSuccess(msg: Message) {
        BraviVexPresenter.setUpdateInProgress(presenter, false)
        val orderData = msg.obj as OrderData
        BraviVexPresenter.setBraviVexData(presenter, orderData)
        dialog.showStatus(true, null)
        presenter.refreshBraviVex()
        BraviVexPresenter.cancelIfNoOverlay(presenter, dialog)
        dialog.onLoaded()
    }

    override fun onWarning(msg: Message) {
        // A warning message carries OrderData, and its displayName is shown as the failure text.
        val warning = msg.obj as OrderData
        dialog.showStatus(false, warning.displayName)
        presenter.syncChanges(dialog)
    }
}
