package app.image

import android.graphics.Bitmap
import app.painter.ImagePainter

/**
 * The outcome of one image load: the decoded bitmap, or the error that stopped it.
 */
class ImageResult(val bitmap: Bitmap?, val error: Throwable?) {
    fun toState(): ImagePainter.State =
        if (bitmap != null) ImagePainter.State.Success(bitmap) else ImagePainter.State.Error(error)
}
