/*
 * Process-wide mutable state shared by the notification classes: a pending counter, a last-update
 * counter, the current RemoteViews and builder, and three fixed integers, all held in static
 * fields with static accessors. NotificationDelayAction adds 500 to lastUpdateTime per wait, and
 * NotificationImageSetter subtracts one from pendingCount per image. companion is the
 * NotificationHelper that those classes pass to its static methods.
 */
package app.notification;

import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public final class NotificationState {
    public static int pendingCount;
    public static int lastUpdateTime;
    public static RemoteViews remoteViews;
    public static NotificationCompat.Builder compat;
    public static final NotificationHelper companion = new NotificationHelper();
    private static final int largeSize;
    private static final int smallSize;
    /**
     * Set once in the static block below; 5000 equals ten of the 500 ms waits that
     * NotificationDelayAction adds.
     */
    private static final int maxWaitMs;

    static {
        largeSize = 36;
        smallSize = 12;
        maxWaitMs = 5000;
    }

    public static final NotificationCompat.Builder getCompat() {
        return compat;
    }

    public static final int getPendingCount() {
        return pendingCount;
    }

    public static final int getLastUpdateTime() {
        return lastUpdateTime;
    }

    public static final RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public static final int getSmallSize() {
        return smallSize;
    }

    public static final int getLargeSize() {
        return largeSize;
    }

    public static final int getMaxWaitMs() {
        return maxWaitMs;
    }

    public static final void setCompat(NotificationCompat.Builder compat) {
        NotificationState.compat = compat;
    }

    public static final void setPendingCount(int pendingCount) {
        NotificationState.pendingCount = pendingCount;
    }

    public static final void setLastUpdateTime(int lastUpdateTime) {
        NotificationState.lastUpdateTime = lastUpdateTime;
    }

    public static final void setRemoteViews(RemoteViews views) {
        remoteViews = views;
    }
}
