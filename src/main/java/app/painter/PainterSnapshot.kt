package app.painter

import androidx.compose.ui.geometry.Size

/**
 * The request and draw size that one load of an ImagePainter is made for.
 */
data class PainterSnapshot(val request: ImageRequest, val size: Size)
