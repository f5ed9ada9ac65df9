/*
 * Response handler for a request that turns one delivery notification option on or off. On success
 * the option is recorded with the requested value; on error or warning it is recorded with the
 * opposite value. In every case, each layout child after the first is removed and the controller
 * adds its labels again, so the rows are rebuilt from the recorded setting.
 */
package app.bravivex;

import android.os.Message;
import android.view.ViewGroup;

import app.network.ResponseHandler;
import app.notifications2.DeliveryOption;
import app.notifications2.NotificationPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingListener extends ResponseHandler {
    final DeliveryOption settingItem;
    final boolean enabled;
    final ViewGroup layout;
    final BraviVexPreferencesController controller;

    NotificationSettingListener(DeliveryOption settingItem, boolean enabled, ViewGroup layout, BraviVexPreferencesController controller) {
        this.settingItem = settingItem;
        this.enabled = enabled;
        this.layout = layout;
        this.controller = controller;
    }

    @Override
    public void onError(Message message) {
        Intrinsics.checkNotNullParameter(message, "msg");
        NotificationPrefs.Companion.setNotificationEnabled(this.settingItem, !this.enabled);
        // Children are removed from the last index down, so the remaining indices stay valid. With
        // 4 children, start is 3 and views 3, 2 and 1 go, leaving child 0. With one child or none,
        // the loop does not run.
        int start = this.layout.getChildCount() - 1;
        int end = 1;
        if (end <= start) {
            while (true) {
                int i = start - 1;
                this.layout.removeViewAt(start);
                if (start == end) {
                    break;
                }
                start = i;
            }
        }
        BraviVexPreferencesController controller = this.controller;
        ViewGroup layout = this.layout;
        Intrinsics.checkNotNullExpressionValue(layout, "notificationSettingLayout");
        BraviVexPreferencesController.addLabels(controller, layout);
    }

    @Override
    public void onSuccess(Message message) {
        Intrinsics.checkNotNullParameter(message, "msg");
        NotificationPrefs.Companion.setNotificationEnabled(this.settingItem, this.enabled);
        // Same rebuild as in onError: every child except index 0 is removed, last first.
        int start = this.layout.getChildCount() - 1;
        int end = 1;
        if (end <= start) {
            while (true) {
                int i = start - 1;
                this.layout.removeViewAt(start);
                if (start == end) {
                    break;
                }
                start = i;
            }
        }
        BraviVexPreferencesController controller = this.controller;
        ViewGroup layout = this.layout;
        Intrinsics.checkNotNullExpressionValue(layout, "notificationSettingLayout");
        BraviVexPreferencesController.addLabels(controller, layout);
    }

    @Override
    public void onWarning(Message message) {
        Intrinsics.checkNotNullParameter(message, "msg");
        // A warning is handled as an error, so the option is recorded as the opposite of the
        // requested state.
        onError(message);
    }
}
