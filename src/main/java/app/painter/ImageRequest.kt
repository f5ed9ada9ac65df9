package app.painter

/**
 * What one image load asks for: the image's URL and the size it will be drawn at (0 when not known
 * yet), which lets the decoder skip pixels that would not be shown.
 */
data class ImageRequest(val url: String, val width: Int = 0, val height: Int = 0)
