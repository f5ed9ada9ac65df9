// Stands in for an image loader's request results (coil's coil.request ImageResult, SuccessResult, ErrorResult,
// renamed): the drawable a load ends with and, on success, where it came from and whether it was sampled down.
package app.request

import android.graphics.drawable.Drawable
import app.source.DataSource

sealed class ImageResult {
    abstract val drawable: Drawable?

    class Metadata(val isSampled: Boolean, val dataSource: DataSource)
}

class SuccessResult(override val drawable: Drawable, val metadata: ImageResult.Metadata) : ImageResult()

class ErrorResult(override val drawable: Drawable?) : ImageResult()
