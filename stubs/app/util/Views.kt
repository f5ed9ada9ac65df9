// Stands in for an image loader's ImageView.scale (coil's coil.util extension, renamed): the Scale an ImageView's
// scale type draws with.
package app.util

import android.widget.ImageView
import android.widget.ImageView.ScaleType
import app.size.Scale

val ImageView.scale: Scale
    get() = when (scaleType) {
        ScaleType.FIT_START, ScaleType.FIT_CENTER, ScaleType.FIT_END, ScaleType.CENTER_INSIDE -> Scale.FIT
        else -> Scale.FILL
    }
