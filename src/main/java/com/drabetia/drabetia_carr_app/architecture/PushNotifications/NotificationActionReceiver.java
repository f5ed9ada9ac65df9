/*
 * Broadcast receiver for notification actions whose only work is refreshing the notification
 * through NotificationState.companion, and only when the actionType extra names
 * ShareOption.shareOrder.
 */
package com.drabetia.drabetia_carr_app.architecture.PushNotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import share.NotificationActionCompanion;
import share.ShareOption;

import app.notification.NotificationHelper;
import app.notification.NotificationState;

public final class NotificationActionReceiver extends BroadcastReceiver {
    static {
        new NotificationActionCompanion(null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type;
        // A null intent or a missing extra becomes the empty string, which matches no constant and
        // so is ignored.
        if (intent == null || (type = intent.getStringExtra("actionType")) == null) {
            type = "";
        }
        // The extra must match the ShareOption constant name exactly; any other value is ignored.
        if (ShareOption.shareOrder.name().equals(type)) {
            // goAsync keeps the broadcast alive after onReceive returns; its PendingResult goes to
            // refreshNotification along with the context.
            BroadcastReceiver.PendingResult result = goAsync();
            NotificationHelper companion = NotificationState.companion;
            Intrinsics.checkNotNullExpressionValue(result, "result");
            companion.refreshNotification(result, context);
        }
    }
}
