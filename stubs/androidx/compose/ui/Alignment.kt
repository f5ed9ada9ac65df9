// Stands in for Jetpack Compose's androidx.compose.ui.Alignment (not served here): align gives the
// top-left position of a width x height child inside a spaceWidth x spaceHeight area.
package androidx.compose.ui

import android.graphics.Point
import u1.t_2

interface Alignment {
    fun align(width: Int, height: Int, spaceWidth: Int, spaceHeight: Int, layoutDirection: t_2): Point
}
