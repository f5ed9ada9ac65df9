package app.painter

import android.graphics.BitmapFactory
import app.image.ImageResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Fetches and decodes images off the main thread. The image is decoded at the largest power-of-two
 * reduction that still covers the requested size.
 */
class ImageLoader {
    suspend fun execute(request: ImageRequest): ImageResult = withContext(Dispatchers.IO) {
        try {
            val bytes = URL(request.url).openStream().use { it.readBytes() }
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            var sampleSize = 1
            if (request.width > 0 && request.height > 0) {
                while (bounds.outWidth / (sampleSize * 2) >= request.width && bounds.outHeight / (sampleSize * 2) >= request.height) {
                    sampleSize *= 2
                }
            }
            val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            if (bitmap != null) ImageResult(bitmap, null) else ImageResult(null, IllegalStateException("Not an image: " + request.url))
        } catch (e: Exception) {
            ImageResult(null, e)
        }
    }
}
