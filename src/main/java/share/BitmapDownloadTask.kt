package share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import java.io.IOException
import java.net.URL
import kotlin.concurrent.thread

/**
 * Downloads one image off the main thread and hands the bitmap to the callback on the main thread;
 * a failed download hands on an empty image, so the callback still runs.
 */
class BitmapDownloadTask(private val context: Context, private val url: URL, private val callback: (Bitmap) -> Unit) {
    companion object {
        /** What every failed download hands on: the same empty image, told apart from a loaded one by identity. */
        val failedImage: Bitmap by lazy { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) }
    }

    fun execute() {
        thread {
            val bitmap = try {
                url.openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                null
            }
            val image = bitmap ?: failedImage
            Handler(context.mainLooper).post { callback(image) }
        }
    }
}
