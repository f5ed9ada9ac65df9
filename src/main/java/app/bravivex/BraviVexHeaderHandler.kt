package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.BraviVexData

/**
 * This class handles header updates
 */

class BraviVexHeaderHandler(private val presenter: BraviVexPresenter, private val pad: BraviVexUpdater) : ResponseHandler() {

    /**
     * Same order as the panel update: store, refresh, bind, then report header success and redraw.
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

        /** UPDATE HEADER */
        pad.updateHeader(true, null)

        /** REFRESH */
        pad.refresh()
    }

    /**
     * With no order in an error reply, the header shows the presenter's error message.
     */
    override fun onError(msg: Message) {
        /** UPDATE HEADER */
        pad.updateHeader(false, presenter.errorMessage)

        /** SYNC CHANGES */
        presenter.syncChanges(pad)
    }

    override fun onWarning(msg: Message) {
        // msg.obj must be BraviVexData on a warning too. Its displayName is the header message.
        val order: BraviVexData = msg.obj as BraviVexData

        /** UPDATE HEADER */
        pad.updateHeader(false, order.displayName)

        /** SYNC CHANGES */
        presenter.syncChanges(pad)
    }
}
