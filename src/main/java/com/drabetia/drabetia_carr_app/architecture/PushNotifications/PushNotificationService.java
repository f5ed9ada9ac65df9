/*
 * Firebase messaging service that turns incoming push messages into app notifications.
 * onMessageReceived reads title, body, image, link and a JSON payload from the message data,
 * falling back to the notification payload or fixed defaults, and hands them to showNotification.
 * That method re-initialises analytics for each message, then posts an order notification through
 * NotificationState.companion only when the JSON is non-empty and the link contains the store's
 * orders path. dismissNotification cancels whatever was posted under NOTIFICATION_ID.
 */
package com.drabetia.drabetia_carr_app.architecture.PushNotifications;

import android.app.NotificationManager;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import share.NotificationChannelConfig;

import app.notification.NotificationState;


import org.json.JSONObject;

import analytics2.AnalyticsCore;

import app.ui.AppUtils;

import app.notifications2.NotificationPrefs;
import kotlin.text.StringsKt;

public final class PushNotificationService extends FirebaseMessagingService {
    public static final NotificationChannelConfig Companion = new NotificationChannelConfig(null);
    private static final String DEFAULT_IMAGE_URL = "https://www.store.example";
    private static final String CHANNEL_ID = "4655";
    private static final int NOTIFICATION_ID = 10031991;

    public static final String defaultImageUrl() {
        return DEFAULT_IMAGE_URL;
    }

    public static final String channelId() {
        return CHANNEL_ID;
    }

    public static final int notificationId() {
        return NOTIFICATION_ID;
    }

    /**
     * NotificationManager.cancel(int) removes only a notification posted with this id and no tag.
     */
    public static final void dismissNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    private final void showNotification(String title, String message, String imageUrl, String link, String customJson) {
        boolean jsonEmpty;
        try {
            // Analytics is reset and initialised again on every message, with the client name
            // chosen by AppUtils.isTablet so events are tagged as tablet or phone.
            AnalyticsCore.getInstance().reset();
            String client = AppUtils.isTablet() ? "android_tablet_app" : "android_phone_app";
            AnalyticsCore.getInstance().init(this, AppUtils.getTrackingUrl(), client);
            if (customJson.length() == 0) {
                jsonEmpty = true;
            } else {
                jsonEmpty = false;
            }
            // An empty payload ends here without posting anything, as does a link that lacks the
            // orders path.
            if (!jsonEmpty) {
                // new JSONObject throws JSONException on malformed text; the catch below rethrows
                // it unwrapped.
                JSONObject jsonData = new JSONObject(customJson);
                // The match is a case-sensitive substring test, so any link containing the orders
                // path qualifies wherever it occurs.
                if (StringsKt.contains(link, "store.example/orders", false)) {
                    NotificationState.companion.showOrderNotification(title, message, imageUrl, link, jsonData, this);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        NotificationPrefs.getTokenKey();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title;
        boolean titleEmpty;
        boolean messageEmpty;
        String message;
        Intrinsics.checkNotNullParameter(remoteMessage, "p0");
        super.onMessageReceived(remoteMessage);
        // Data fields win over the notification payload: an absent or empty notificationTitle
        // falls back to the notification's title, then to the empty string.
        String dataTitle = remoteMessage.getData().getOrDefault("notificationTitle", "");
        Intrinsics.checkNotNullExpressionValue(dataTitle, "title");
        if (dataTitle.length() == 0) {
            titleEmpty = true;
        } else {
            titleEmpty = false;
        }
        if (titleEmpty) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            if (notification == null || (title = notification.getTitle()) == null) {
                title = "";
            }
        } else {
            title = dataTitle;
        }
        // The body follows the same order: data notificationBody first, then the notification
        // body, then empty.
        String dataMessage = remoteMessage.getData().getOrDefault("notificationBody", "");
        Intrinsics.checkNotNullExpressionValue(dataMessage, "message");
        if (dataMessage.length() == 0) {
            messageEmpty = true;
        } else {
            messageEmpty = false;
        }
        if (messageEmpty) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            if (notification == null || (message = notification.getBody()) == null) {
                message = "";
            }
        } else {
            message = dataMessage;
        }
        // getOrDefault applies the default only when a key is absent, so an image key sent with an
        // empty value stays empty rather than taking the default image URL.
        String imageUrl = remoteMessage.getData().getOrDefault("notificationImage", DEFAULT_IMAGE_URL);
        String link = remoteMessage.getData().getOrDefault("notificationUrl", "");
        String customNotificationJson = remoteMessage.getData().getOrDefault("JsonForCustomNotification", "");
        Intrinsics.checkNotNullExpressionValue(title, "title");
        Intrinsics.checkNotNullExpressionValue(message, "message");
        Intrinsics.checkNotNullExpressionValue(imageUrl, "imageUrl");
        Intrinsics.checkNotNullExpressionValue(link, "link");
        Intrinsics.checkNotNullExpressionValue(customNotificationJson, "customNotificationJson");
        showNotification(title, message, imageUrl, link, customNotificationJson);
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the original throwable
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // rethrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
