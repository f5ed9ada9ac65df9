/*
 * Builds the order-reminder notification from custom RemoteViews and coordinates when it is posted
 * while images download. showOrderNotification fills both layouts, starts one download per fitting
 * line-item thumbnail, raising NotificationState.pendingCount, then starts the header image
 * download whose callback calls updateNotification. That posts at once only when nothing is
 * pending or the wait limit is reached, otherwise it starts a NotificationDelayAction thread.
 * refreshNotification shows the progress bar, reposts and sends a server request whose handler
 * ends in notifyAndFinish or clears the state. Everything shares NotificationState, so refreshes
 * depend on remoteViews and compat set by an earlier showOrderNotification.
 */
package app.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.network.ServerRequests
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.PushNotifications.NotificationActionReceiver
import com.drabetia.drabetia_carr_app.architecture.PushNotifications.PushNotificationService
import org.json.JSONArray
import org.json.JSONObject
import share.BitmapDownloadTask
import share.ShareOption
import java.net.URL
import kotlin.concurrent.thread
import kotlin.math.floor

class NotificationHelper {

    /**
     * Used after a share-order request: hides the progress bar, reposts the stored builder and
     * only then finishes the PendingResult, because a goAsync broadcast stays alive until finish
     * is called.
     */
    private fun notifyAndFinish(pendingResult: BroadcastReceiver.PendingResult, notificationManager: NotificationManager) {
        NotificationState.remoteViews?.setViewVisibility(R.id.shareOrderProgressBar, View.GONE)
        notificationManager.notify(PushNotificationService.notificationId(), NotificationState.compat?.build())
        pendingResult.finish()
    }

    private fun notifyOrQueue(notificationManager: NotificationManager, compat: NotificationCompat.Builder) {
        // Posting now also resets both counters so the next notification starts from zero; for
        // example pendingCount 3 with lastUpdateTime below getMaxWaitMs() goes to the delay thread
        // instead.
        if (NotificationState.pendingCount == 0 || NotificationState.lastUpdateTime >= NotificationState.getMaxWaitMs()) {
            NotificationState.pendingCount = 0
            NotificationState.lastUpdateTime = 0
            notificationManager.notify(PushNotificationService.notificationId(), compat.build())
        } else
            thread(block = NotificationDelayAction(notificationManager, compat))
    }

    private fun addImageViews(
        json: JSONObject,
        notificationShareOrderExpandedViews: RemoteViews,
        context: Context
    ) {
        val lines: JSONArray = json.get("Lines") as JSONArray
        val density: Float = context.resources.displayMetrics.density
        val width: Float = context.resources.displayMetrics.widthPixels.toFloat()
        val adjustedScreenWidth = width / density
        // Number of thumbnails that fit across the screen in dp: a 1080 px wide screen at density
        // 2.75 is about 392.7 dp, and if the two sizes summed to 80 this gives floor(4.9) = 4.
        val max = floor((adjustedScreenWidth / (NotificationState.getLargeSize() + NotificationState.getSmallSize())).toDouble()).toFloat()
        val count: Int = lines.length()

        // If there are any line items
        if (count > 0) {
            // The loop is bounded by how many fit and stops after the last line item, so with 2
            // items and room for 4 it runs i = 0 and 1; with room for 0 nothing is added.
            for (i in 0 until max.toInt()) {
                // Get current line item
                val lineItem = lines[i] as JSONObject

                // Determine image for line item
                val currItemImg: String = lineItem.getString("Image")

                // If no image, skip it
                if (currItemImg.isEmpty()) {
                    // Items without an image add no view and do not raise the pending count, but
                    // still use one of the fitting slots.
                    if (i + 1 >= count) {
                        break
                    }
                    continue
                }

                // Each thumbnail gets its own inflated layout appended to imageContainer, so item
                // order follows the JSON order.
                val imageViews = RemoteViews(context.packageName, R.layout.order_reminder_image_for_list)
                notificationShareOrderExpandedViews.addView(R.id.imageContainer, imageViews)

                val newImgUrl = currItemImg.replace("/mvT/", "/mvB/")
                // The count is raised before the download starts, so a fast completion cannot see
                // a count that omits it.
                NotificationState.pendingCount += 1
                val downloadTask = BitmapDownloadTask(context, URL(newImgUrl), NotificationImageSetter(imageViews))
                downloadTask.execute()
                if (i + 1 >= count) {
                    break
                }
            }
        }
    }

    fun showOrderNotification(
        title: String,
        messageBody: String,
        imageUrl: String,
        link: String,
        orderJson: JSONObject,
        context: Context
    ) {
        val intent = Intent(context.applicationContext, MainActivity::class.java)
        intent.putExtra("notificationUrl", link)
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent gets its
        // extras replaced, so the newest link wins.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationShareOrderSmallViews = RemoteViews(context.packageName, R.layout.order_reminder_small)
        val notificationShareOrderExpandedViews = RemoteViews(context.packageName, R.layout.order_reminder_expanded)
        // Kept so refreshNotification and notifyAndFinish can toggle the progress bar on these
        // same expanded views later.
        NotificationState.remoteViews = notificationShareOrderExpandedViews

        val shareOrderIntent = Intent(context, NotificationActionReceiver::class.java)
        shareOrderIntent.putExtra("actionType", ShareOption.shareOrder.toString())
        val shareOrderPendingIntent =
            PendingIntent.getBroadcast(context, 0, shareOrderIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        notificationShareOrderExpandedViews.setOnClickPendingIntent(R.id.shareOrderButton, shareOrderPendingIntent)

        notificationShareOrderSmallViews.setTextViewText(R.id.messageTitle, title)
        notificationShareOrderSmallViews.setTextViewText(R.id.messageBody, messageBody)

        notificationShareOrderExpandedViews.setTextViewText(R.id.messageTitle, title)
        notificationShareOrderExpandedViews.setTextViewText(R.id.messageBody, messageBody)

        // Only the image slot is hidden for the default URL; that image is still downloaded below,
        // because its callback is what posts the notification.
        if (imageUrl == PushNotificationService.defaultImageUrl()) {
            notificationShareOrderSmallViews.setViewVisibility(R.id.notificationImage, View.GONE)
            notificationShareOrderExpandedViews.setViewVisibility(R.id.notificationImage, View.GONE)
        }

        // Thumbnails are counted before the header download starts, so updateNotification already
        // sees their pending count; a missing "Lines" key makes JSONObject.get throw here.
        addImageViews(orderJson, notificationShareOrderExpandedViews, context)

        // Any JSON value is shown through toString, so 42.5 becomes "Merchandise: 42.5"; a missing
        // key throws JSONException.
        var merchTotal: String = orderJson.get("MerchandiseTotal").toString()
        merchTotal = "Merchandise: $merchTotal"
        notificationShareOrderExpandedViews.setTextViewText(R.id.merchTotal, merchTotal)

        val notificationCatalogDownloadTask = BitmapDownloadTask(context, URL(imageUrl),
            BitmapNotificationCallback(
                notificationShareOrderSmallViews,
                context,
                pendingIntent,
                notificationShareOrderExpandedViews
            )
        )
        notificationCatalogDownloadTask.execute()
    }

    fun refreshNotification(result: BroadcastReceiver.PendingResult, context: Context?) {
        NotificationState.remoteViews?.setViewVisibility(R.id.shareOrderProgressBar, View.VISIBLE)
        // Needs a non-null context; a null getSystemService result fails the non-null cast.
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Reposted at once so the visible progress bar appears while the request runs.
        notificationManager.notify(PushNotificationService.notificationId(), NotificationState.compat?.build())
        // The same context, PendingResult and manager go to NotificationRetryHandler, which keeps
        // the broadcast open until a response path finishes it.
        ServerRequests.logoutOrClearCookies(NotificationRetryHandler(context, result, notificationManager),
            false)
    }

    /**
     * Static entry points let other classes reach the private posting methods through the shared
     * NotificationState.companion instance.
     */
    companion object {
        @JvmStatic
        fun runUpdate(helper: NotificationHelper, pendingResult: BroadcastReceiver.PendingResult, manager: NotificationManager) {
            helper.notifyAndFinish(pendingResult, manager)
        }

        @JvmStatic
        fun updateNotification(helper: NotificationHelper, manager: NotificationManager, compat: NotificationCompat.Builder) {
            helper.notifyOrQueue(manager, compat)
        }
    }

}
