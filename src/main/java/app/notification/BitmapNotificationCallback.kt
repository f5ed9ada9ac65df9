/*
 * Receives the downloaded header bitmap, finishes the collapsed view and builds the custom-view
 * notification around both layouts. The builder goes into NotificationState.compat, where
 * NotificationHelper later rebuilds it to repost with changed views. On Android O and newer the
 * channel is created before posting. Posting itself is left to
 * NotificationHelper.updateNotification, which may send it at once or hand it to a delay thread
 * while thumbnail downloads are still counted as pending.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.PushNotifications.PushNotificationService
import share.BitmapDownloadTask

internal class BitmapNotificationCallback(
    private val smallViews: RemoteViews,
    private val context: Context,
    private val contentIntent: PendingIntent,
    private val expandedViews: RemoteViews
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        smallViews.setImageViewBitmap(R.id.notificationImage, bitmap)
        // An image that failed to load comes as BitmapDownloadTask's empty image: no square then.
        if (bitmap === BitmapDownloadTask.failedImage) smallViews.setViewVisibility(R.id.notificationImage, View.GONE)
        // The builder is kept in shared state rather than a local so later refreshes can rebuild
        // the same notification; it replaces any earlier one.
        NotificationState.compat = NotificationCompat.Builder(context, PushNotificationService.channelId())
            .setSmallIcon(R.drawable.android_notif_icon_black_01)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(smallViews).setContentIntent(contentIntent)
            .setAutoCancel(true).setCustomBigContentView(expandedViews)
        val notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Runs on every callback; creating a channel with an existing ID leaves the user's channel
        // settings unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                PushNotificationService.channelId(),
                "Acme Android Notification",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }
        // The shared helper instance decides whether to post now or wait, based on
        // NotificationState.pendingCount and lastUpdateTime.
        NotificationHelper.Companion.updateNotification(
            NotificationState.companion,
            notificationManager,
            NotificationState.compat!!
        )
    }
}
