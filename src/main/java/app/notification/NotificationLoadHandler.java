/*
 * Second response handler in the chain that NotificationRetryHandler starts. On success it fetches
 * the current order, passing the same context, broadcast PendingResult and NotificationManager to
 * a new NotificationReceiverHandler. A warning or error instead ends the chain with
 * NotificationHelper.runUpdate on the pending result and manager, so those two paths need no
 * context.
 */
package app.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Message;

import app.network.ResponseHandler;
import app.network.ServerRequests;

public final class NotificationLoadHandler extends ResponseHandler {
    final Context context;
    final BroadcastReceiver.PendingResult pendingResult;
    final NotificationManager notificationManager;

    NotificationLoadHandler(Context context, BroadcastReceiver.PendingResult pendingResult, NotificationManager notificationManager) {
        super();
        this.context = context;
        this.pendingResult = pendingResult;
        this.notificationManager = notificationManager;
    }

    @Override
    public void onSuccess(Message msg) {
        // The message content is not read; reaching onSuccess is enough to move on to the order
        // request.
        ServerRequests.fetchCurrentOrder(new NotificationReceiverHandler(this.context, this.pendingResult, this.notificationManager));
    }

    @Override
    public void onWarning(Message msg) {
        NotificationHelper.runUpdate(NotificationState.companion, this.pendingResult, this.notificationManager);
    }

    @Override
    public void onError(Message msg) {
        NotificationHelper.runUpdate(NotificationState.companion, this.pendingResult, this.notificationManager);
    }
}
