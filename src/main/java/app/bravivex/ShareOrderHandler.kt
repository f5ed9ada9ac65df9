/*
 * Handles the reply to a share-order request. Success stores the returned order in the presenter,
 * rebinds and refreshes the panel when one was given, then passes the response's link and message
 * texts to the presenter's share helper. Warning and error reset AppUtils.initialized. Only when a
 * panel exists do they remove the rootView overlay from the activity content and sync local
 * changes back to the panel.
 */
package app.bravivex

import android.os.Message
import android.view.View
import android.view.ViewGroup
import app.network.ResponseHandler
import app.order2.OrderResponse
import app.sharing.ShareContent
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel

/**
 * This class shares the order link after a successful server call
 */

class ShareOrderHandler(private val presenter: BraviVexPresenter, val braviVex: BraviVexPanel?, private val rootView: View) :
    ResponseHandler() {

    override fun onSuccess(msg: Message) {
        presenter.updateInProgress = false
        // msg.obj must be a OrderResponse here, otherwise the cast throws ClassCastException.
        val response: OrderResponse = msg.obj as OrderResponse

        /** SET ORDER DATA */
        presenter.setBraviVexData(response.order)

        /** BIND BRAVIVEX PANEL */
        if (braviVex != null) {
            // With a null panel the order data is still stored above and the share still runs.
            presenter.refreshBraviVex()
            presenter.bindPanel(braviVex)
            braviVex.refresh()
        }

        /** SHARE WITH SHARE SHEET */
        val shareContent = ShareContent.withShareSheetDefaults(ShareContent(),
                response.sharedOrderLink,
                response.message,
                response.messageSubject,
                response.shareMenuTitle,
                response.longMessageText,
                "", false, 96, null)
        // The helper is given the presenter's context before share is called.
        presenter.helper.setContext(presenter.context)
        presenter.helper.share(shareContent)
    }

    override fun onWarning(message: Message?) {
        AppUtils.initialized = false
        if (braviVex != null) {
            /** REMOVE OVERLAY */
            val activity = MainActivity.currentActivity()
            // The safe call skips removal when the content view is not found.
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)?.removeView(rootView)

            /** SYNC CHANGES */
            presenter.syncChanges(braviVex)
        }
    }

    override fun onError(message: Message?) {
        AppUtils.initialized = false
        if (braviVex != null) {
            /** REMOVE OVERLAY */
            val activity = MainActivity.currentActivity()
            // Same steps as the warning path; with a null panel the overlay stays attached.
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)?.removeView(rootView)

            /** SYNC CHANGES */
            presenter.syncChanges(braviVex)
        }
    }
}
