/*
 * A no-argument task that blocks its thread for 500 ms and advances the shared
 * NotificationState.lastUpdateTime by the same 500. It then asks NotificationHelper to update the
 * notification with the captured manager and builder. Any throwable, including an
 * InterruptedException from the sleep, is rethrown unchanged.
 */
package app.notification;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class NotificationDelayAction extends Lambda<Unit> implements Function0<Unit> {
        final NotificationManager notificationManager;
        final NotificationCompat.Builder compat;

        @Override
        public Unit invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            try {
                Thread.sleep(500L);
                NotificationHelper companion = NotificationState.companion;
                // The value is read and written back in two separate steps; starting from 1000,
                // one run leaves 1500.
                int waited = NotificationState.getLastUpdateTime();
                NotificationState.setLastUpdateTime(waited + 500);
                NotificationHelper.updateNotification(companion, this.notificationManager, this.compat);
            } catch (Throwable thrown) {
                // sneakyThrow throws by itself, so this throw only gives the catch block a
                // terminating statement.
                throw sneakyThrow(thrown);
            }
        }

        NotificationDelayAction(NotificationManager notificationManager, NotificationCompat.Builder compat) {
            super(0);
            this.notificationManager = notificationManager;
            this.compat = compat;
        }

        // Rethrows any throwable unchanged without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
