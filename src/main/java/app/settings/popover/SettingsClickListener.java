/*
 * Handles taps on the settings cell by opening a push-notification preferences popover with a new
 * PreferencesState. The page's overlay flag is set before the popover slides in and cleared 500 ms
 * later on a background thread. Taps that arrive while the flag is set do nothing.
 */
package app.settings.popover;

import android.view.View;

import app.analytics.AnalyticsEvents;

import checkout.PreferencesState;

import kotlin.concurrent.ThreadsKt;

import kotlin.Unit;

import app.notifications.NotificationStringsHolder;

import app.checkout.PreferencesPopover;

public final class SettingsClickListener implements View.OnClickListener {
    final SettingsPage settingsPage;

    SettingsClickListener(SettingsPage settingsPage) {
        this.settingsPage = settingsPage;
    }

    @Override
    public void onClick(View view) {
        if (!settingsPage.getOverlayShowing()) {
            settingsPage.setOverlayShowing(true);
            boolean popoverId = true;

            final PreferencesPopover preferencesPopover = new PreferencesPopover("pushNotifications", new PreferencesState(), popoverId);
            // The settings page receives the popover's setting callbacks.
            preferencesPopover.setSettingCallback(settingsPage);
            preferencesPopover.slideInPopover();
            preferencesPopover.setCurrentPopover(preferencesPopover.getTag());

            // Clear the overlay flag again half a second later on a background thread.
            ThreadsKt.thread(true, false, null, null, -1, () -> {
                try {
                    Thread.sleep(500L);
                    settingsPage.setOverlayShowing(false);
                    return Unit.INSTANCE;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });

            // The tap is tracked only on the path that opened a popover.
            AnalyticsEvents.trackTap(NotificationStringsHolder.instance.getTitle(), "settings cell");
            return;
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
