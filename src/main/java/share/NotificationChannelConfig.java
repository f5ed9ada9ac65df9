package share;

import android.app.Activity;

import app.notifications2.PushNotifications;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The push service's companion: registers this device for push messages.
 */
public final class NotificationChannelConfig {
    public NotificationChannelConfig(DefaultConstructorMarker marker) {
    }

    public final void registerDevice(Activity activity) {
        PushNotifications.INSTANCE.fetchToken();
    }
}
