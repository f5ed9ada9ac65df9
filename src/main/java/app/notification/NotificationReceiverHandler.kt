/*
 * Handles the server response to the share-order action from the notification. Error and warning
 * both go through NotificationHelper.runUpdate, which hides the progress bar, reposts the
 * notification and finishes the broadcast. Success starts the order with BraviVexPresenter,
 * dismisses the notification and clears the shared views and builder. Each path finishes the
 * PendingResult exactly once.
 */
package app.notification

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData
import app.bravivex.BraviVexPresenter
import com.drabetia.drabetia_carr_app.architecture.PushNotifications.PushNotificationService

class NotificationReceiverHandler(
    private val context: Context?,
    private val pendingResult: BroadcastReceiver.PendingResult,
    private val manager: NotificationManager
) : ResponseHandler() {
    override fun onError(msg: Message?) {
        NotificationHelper.Companion.runUpdate(NotificationState.companion, pendingResult, manager)
    }

    /**
     * The message must carry the current order (OrderData). Shared state is cleared so later refreshes cannot post
     * the dismissed notification again.
     */
    override fun onSuccess(msg: Message?) {
        // A null message throws here, before any state is touched or the broadcast is finished.
        val orderToBeShipped = msg!!.obj as OrderData
        BraviVexPresenter(orderToBeShipped).apply {
            setContext(this@NotificationReceiverHandler.context)
            startOrder(null)
        }
        PushNotificationService.dismissNotification(context)
        NotificationState.remoteViews = null
        NotificationState.compat = null
        // Finishing comes last so the broadcast stays alive until the order is started and the
        // state cleared.
        pendingResult.finish()
    }

    override fun onWarning(msg: Message?) {
        NotificationHelper.Companion.runUpdate(NotificationState.companion, pendingResult, manager)
    }
}
