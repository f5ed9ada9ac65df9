/*
 * Handles the response to saving the current order, where the payload pairs an original order with
 * a new one. On success the presenter switches to the new order, refreshes, commits with the
 * overlay check and notifies the panel. It then marks the saved-order page and the more page for
 * refresh and broadcasts the saved order's details through LocalBroadcastManager using the
 * supplied intent. Errors and warnings take one path: syncChanges, then a broadcast carrying an
 * orderNotSavedMsg extra.
 */
package app.bravivex

import android.content.Intent
import android.os.Message
import app.client.MorePageView
import app.network.ResponseHandler
import app.order.ui.SavedOrderPage
import app.order2.BraviVexData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel

class CurrentOrderPairHandler(
    private val presenter: BraviVexPresenter,
    private val panel: BraviVexPanel,
    private val intent: Intent
) : ResponseHandler() {

    override fun onError(msg: Message) {
        presenter.syncChanges(panel)
        // display error msg
        val thisOrder = (msg.obj as? BraviVexData)
        val savedOrder = thisOrder?.originalOrder
        val errorText = savedOrder?.displayName ?: "Unable to save order at this time."
        // putExtra changes the shared intent itself, so this extra stays on it for any later send
        // of the same object.
        intent.putExtra("orderNotSavedMsg", errorText)
        LocalBroadcastManager.getInstance(MainActivity.getActivity().applicationContext).sendBroadcast(intent)

    }

    override fun onSuccess(msg: Message) {
        presenter.updateInProgress = false
        val orderPair = msg.obj as BraviVexData
        // Both halves are required; a missing originalOrder or newOrder throws here after
        // updateInProgress has already been cleared, but before any data is set or broadcast.
        val savedOrder = orderPair.originalOrder!!
        val newOrder = orderPair.newOrder!!

        // The presenter takes the new order, while the broadcast below describes the saved
        // original.
        presenter.setBraviVexData(newOrder)
        presenter.refreshBraviVex()
        presenter.commitWithOverlayCheck(panel)
        panel.onBraviVexUpdated()

        // These flags are raised before the broadcast, so the pages are already marked when any
        // receiver runs.
        SavedOrderPage.setRefreshPending(true)
        MorePageView.needsRefresh = true

        // send broadcast with the saved order's details
        intent.putExtra("savedPOEid", savedOrder.poNumber)
        // The line count travels as a string; for example, an order with three lines sends "3".
        intent.putExtra("savedOrderLineCnt", savedOrder.lines.size.toString())
        intent.putExtra("savedProjectionId", savedOrder.projectionId)
        LocalBroadcastManager.getInstance(MainActivity.getActivity().applicationContext).sendBroadcast(intent)
    }

    override fun onWarning(msg: Message) {
        // Warnings reuse the error path in full, including syncChanges and the not-saved
        // broadcast.
        onError(msg)
    }
}
