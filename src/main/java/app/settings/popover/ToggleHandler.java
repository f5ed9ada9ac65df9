/*
 * Handles the server response to switching one notification delivery option on or off. On success
 * the stored preference takes the requested value, and on error or warning it takes the opposite
 * value. In each case the page's notification labels are rebuilt.
 */
package app.settings.popover;

import android.os.Message;

import kotlin.jvm.internal.Intrinsics;

import app.network.ResponseHandler;

import app.notifications2.DeliveryOption;
import app.notifications2.NotificationPrefs;

/** @noinspection unchecked*/
public final class ToggleHandler extends ResponseHandler {
    final DeliveryOption deliveryOption;
    final boolean enabled;
    final SettingsPage settingsPage;

    ToggleHandler(DeliveryOption deliveryOption, boolean enabled, SettingsPage settingsPage) {
        this.deliveryOption = deliveryOption;
        this.enabled = enabled;
        this.settingsPage = settingsPage;
    }

    @Override
    public void onSuccess(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        NotificationPrefs.Companion.setNotificationEnabled(deliveryOption, enabled);
        // Removes children from the last one down to index 1 and keeps the first child. For
        // example, four children lose indexes 3, 2 and 1, while one child or none means nothing is
        // removed.
        int count = settingsPage.getNotificationLayout().getChildCount() - 1;
        if (count >= 1) {
            while(true) {
                int i = count - 1;
                settingsPage.getNotificationLayout().removeViewAt(count);
                if (i < 1) {
                    break;
                }
                count = i;
            }
        }
        // Labels are added again after clearing so they reflect the preference just stored.
        settingsPage.addNotificationLabels();
    }

    @Override
    public void onError(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // The opposite of the requested value is stored because the request failed.
        NotificationPrefs.Companion.setNotificationEnabled(deliveryOption, !enabled);
        int count = settingsPage.getNotificationLayout().getChildCount() - 1;
        if (count >= 1) {
            while(true) {
                int i = count - 1;
                settingsPage.getNotificationLayout().removeViewAt(count);
                if (i < 1) {
                    break;
                }
                count = i;
            }
        }
        settingsPage.addNotificationLabels();
    }

    @Override
    public void onWarning(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // A warning is handled the same way as an error.
        onError(msg);
    }
}
