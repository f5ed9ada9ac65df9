/*
 * Response callback that removes an overlay view from the current activity's content frame when a
 * request ends. Success removes the overlay first, then stores the returned OrderData, refreshes
 * the presenter and the item, and finally invokes the caller's callback. Error and warning only
 * resync the item and remove the overlay. The callback is never run on those paths.
 */
package app.bravivex

import android.os.Message
import android.view.View
import android.view.ViewGroup
import app.network.ResponseHandler
import app.order2.OrderData
import com.drabetia.drabetia_carr_app.architecture.MainActivity

internal class BraviVexOverlayRemovalHandler(
    overlay: View,
    braviVex: BraviVexPresenter,
    item: BraviVexUpdater,
    callback: Function0<Unit>
) : ResponseHandler() {

    private val overlay: View
    private val braviVex: BraviVexPresenter
    private val item: BraviVexUpdater
    private val callback: Function0<Unit>

    init {
        this.overlay = overlay
        this.braviVex = braviVex
        this.item = item
        this.callback = callback
    }

    public override fun onSuccess(msg: Message) {
        (MainActivity.getCurrentActivity().getWindow().getDecorView().findViewById<ViewGroup>(android.R.id.content)?.removeView(overlay))
        braviVex.setUpdateInProgress(false)
        val result: OrderData = msg.obj as OrderData
        braviVex.setBraviVexData(result)
        braviVex.refreshBraviVex()
        braviVex.cancelIfNoOverlay(item)
        item.refresh()
        // The callback runs last, so it sees the stored order data and the refreshed item.
        callback.invoke()
    }

    public override fun onError(msg: Message) {
        // Unlike onSuccess, the item is resynced before the overlay is removed.
        braviVex.syncChanges(item)
        (MainActivity.getCurrentActivity().getWindow().getDecorView().findViewById<ViewGroup>(android.R.id.content)?.removeView(overlay))
    }

    public override fun onWarning(msg: Message) {
        braviVex.syncChanges(item)
        (MainActivity.getCurrentActivity().getWindow().getDecorView().findViewById<ViewGroup>(android.R.id.content)?.removeView(overlay))
    }
}
