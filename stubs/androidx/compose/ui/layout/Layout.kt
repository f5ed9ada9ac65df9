// Stands in for Jetpack Compose's androidx.compose.ui.layout.Measurable, MeasureScope and Placeable (not
// served here).
package androidx.compose.ui.layout

import u1.t_2

interface Measurable

interface MeasureScope {
    val layoutDirection: t_2
}

abstract class Placeable {
    abstract val width: Int
    abstract val height: Int

    abstract class PlacementScope {
        abstract fun place(placeable: Placeable, x: Int, y: Int)
    }
}
