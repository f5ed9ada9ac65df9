package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData

/**
 * Response callbacks for one order line's requesting flag. Error and warning call setRequesting
 * with false plus a message, either the presenter's error message or the returned order's
 * displayName, and then resync the line. Success clears update-in-progress, stores the returned
 * OrderData, sets the flag to true and refreshes the presenter and the line.
 */
internal class BraviVexRequestingHandler(
    private val owner: app.bravivex.BraviVexPresenter,
    private val orderLine: app.bravivex.BraviVexUpdater
) : ResponseHandler() {

    public override fun onError(msg: Message) {
        orderLine.setRequesting(false, owner.errorMessage)
        owner.syncChanges(orderLine)
    }

    public override fun onSuccess(msg: Message) {
        owner.setUpdateInProgress(false)
        val result: OrderData = msg.obj as OrderData
        owner.setBraviVexData(result)
        // Requesting is set before refreshBraviVex, so the pad refresh runs with the flag already
        // true.
        orderLine.setRequesting(true, null)
        owner.refreshBraviVex()
        owner.cancelIfNoOverlay(orderLine)
        orderLine.refresh()
    }

    public override fun onWarning(msg: Message) {
        val result: OrderData = msg.obj as OrderData
        val warning: String? = result.displayName
        orderLine.setRequesting(false, warning)
        owner.syncChanges(orderLine)
    }
}
