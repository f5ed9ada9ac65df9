/*
 * Reports the outcome of a BraviVex save on the dialog's save status. A success stores the
 * returned OrderData, shows a true status with no message, refreshes, runs the overlay-dependent
 * cancel and marks the dialog loaded. An error shows the presenter's stored error message. A
 * warning also carries an OrderData, whose displayName becomes the shown text. Both then resync
 * the dialog.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData

/**
 * Same flow as BraviVexSaveHandler, but it reports through showSaveStatus. Only success clears the
 * update flag.
 */
class BraviVexSaveErrorHandler(
    private val presenter: BraviVexPresenter,
    private val dialog: BraviVexUpdater
) : ResponseHandler() {

    override fun onError(msg: Message) {
        dialog.showSaveStatus(false, BraviVexPresenter.getErrorMessage(presenter))
        presenter.syncChanges(dialog)
    }

    override fun onSuccess(msg: Message) {
        BraviVexPresenter.setUpdateInProgress(presenter, false)
        val orderData = msg.obj as OrderData
        BraviVexPresenter.setBraviVexData(presenter, orderData)
        dialog.showSaveStatus(true, null)
        presenter.refreshBraviVex()
        BraviVexPresenter.cancelIfNoOverlay(presenter, dialog)
        dialog.onLoaded()
    }

    override fun onWarning(msg: Message) {
        val warning = msg.obj as OrderData
        dialog.showSaveStatus(false, warning.displayName)
        presenter.syncChanges(dialog)
    }
}
