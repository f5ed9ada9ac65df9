package app.painter

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Size

/**
 * Holds what an image shows: the request, the size it is drawn at, and the state of its load
 * (nothing yet, the loaded bitmap, or the error).
 */
class ImagePainter(var request: ImageRequest, private val loader: ImageLoader) {
    var drawSize: Size = Size(0f, 0f)
    var state: State = State.Empty
        private set

    fun imageLoader(): ImageLoader = loader

    /**
     * The request sized to the draw size, so the image is decoded no larger than it is shown.
     */
    fun buildRequest(request: ImageRequest, size: Size): ImageRequest =
        request.copy(width = size.width.toInt(), height = size.height.toInt())

    fun setState(state: State) {
        this.state = state
    }

    sealed class State {
        object Empty : State()
        class Success(val bitmap: Bitmap) : State()
        class Error(val error: Throwable?) : State()
    }
}
