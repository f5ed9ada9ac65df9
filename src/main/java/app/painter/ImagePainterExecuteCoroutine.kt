/*
 * Runs a single image load for a snapshot's request and size, then stores its state.
 */
package app.painter

import app.image.ImageResult

internal suspend fun ImagePainter.execute(source: PainterSnapshot) {
    val loader = imageLoader()
    val request = buildRequest(source.request, source.size)
    val result: ImageResult = loader.execute(request)
    setState(result.toState())
}
