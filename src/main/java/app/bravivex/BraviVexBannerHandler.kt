package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.BraviVexData

/**
 * This class handles banner updates
 */

class BraviVexBannerHandler(private val presenter: BraviVexPresenter, private val pad: BraviVexUpdater) : ResponseHandler() {

    /**
     * Unlike the other handlers, banner status is set before refresh and bind, as the comment
     * below requires, so keep this order.
     */
    override fun onSuccess(msg: Message) {
        presenter.updateInProgress = false
        val order: BraviVexData = msg.obj as BraviVexData

        /** SET NEW DATA */
        presenter.setBraviVexData(order)

        /** MUST SET BANNER STATUS, SET BANNER SUCCESS BOOL */
        pad.updateBanner(true, null)

        /** REFRESH */
        presenter.refreshBraviVex()

        /** BIND PANEL */
        presenter.bindPanel(pad)

        /** REFRESH */
        pad.refresh()
    }

    /**
     * An error reply holds no order, so the banner shows the presenter's error message and local
     * changes are synced.
     */
    override fun onError(msg: Message) {
        /** UPDATE BANNER */
        pad.updateBanner(false, presenter.errorMessage)

        /** SYNC CHANGES */
        presenter.syncChanges(pad)
    }

    override fun onWarning(msg: Message) {
        // msg.obj must be BraviVexData here. Its displayName is the banner text.
        val order: BraviVexData = msg.obj as BraviVexData

        /** UPDATE BANNER */
        pad.updateBanner(false, order.displayName)

        /** SYNC CHANGES */
        presenter.syncChanges(pad)
    }
}
