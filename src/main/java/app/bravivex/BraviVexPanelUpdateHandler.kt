package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.BraviVexData

/**
 * This class handles order pad updates
 */

class BraviVexPanelUpdateHandler (private val presenter: BraviVexPresenter, private val pad: BraviVexUpdater) : ResponseHandler() {

    /**
     * The reply is stored before refresh and bind, so the panel binds the server's copy. Status is
     * reported only after binding.
     */
    override fun onSuccess(msg: Message) {
        presenter.updateInProgress = false
        val order: BraviVexData = msg.obj as BraviVexData

        /** SET NEW DATA */
        presenter.setBraviVexData(order)

        /** REFRESH */
        presenter.refreshBraviVex()

        /** BIND PANEL */
        presenter.bindPanel(pad)

        /** UPDATE STATUS */
        pad.updateStatus(true, null)

        /** REFRESH */
        pad.refresh()
    }

    /**
     * An error reply carries no order, so the presenter's error message is shown and local changes
     * are synced back.
     */
    override fun onError(msg: Message) {
        /** UPDATE STATUS */
        pad.updateStatus(false, presenter.errorMessage)

        /** SYNC CHANGES */
        presenter.syncChanges(pad)
    }

    override fun onWarning(msg: Message) {
        // A warning reply must also hold BraviVexData. Its displayName becomes the status message.
        val order: BraviVexData = msg.obj as BraviVexData

        /** UPDATE STATUS */
        pad.updateStatus(false, order.displayName)

        /** SYNC CHANGES */
        presenter.syncChanges(pad)
    }
}
