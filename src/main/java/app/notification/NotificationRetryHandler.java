/*
 * First response handler of a request chain. On success it starts a server session with a
 * NotificationLoadHandler carrying the same context, broadcast PendingResult and
 * NotificationManager, and that handler then fetches the current order. On a warning or an error
 * it calls NotificationHelper.runUpdate directly with the pending result and manager, skipping the
 * remaining requests.
 */
package app.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Message;

import app.network.ResponseHandler;
import app.network.ServerRequests;

public final class NotificationRetryHandler extends ResponseHandler {
    final Context context;
    final BroadcastReceiver.PendingResult pendingResult;
    final NotificationManager notificationManager;

    NotificationRetryHandler(Context context, BroadcastReceiver.PendingResult pendingResult, NotificationManager notificationManager) {
        super();
        this.context = context;
        this.pendingResult = pendingResult;
        this.notificationManager = notificationManager;
    }

    @Override
    public void onSuccess(Message msg) {
        ServerRequests.startSession(new NotificationLoadHandler(this.context, this.pendingResult, this.notificationManager));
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
