// Stands in for Jetpack Compose's box placement (placeInBox in androidx.compose.foundation.layout) under
// the name layout.PlacementHelper: the child is placed where the alignment puts it inside the box.
package layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import u1.t_2

object PlacementHelper {
    fun placeChild(scope: Placeable.PlacementScope, placeable: Placeable, measurable: Measurable,
                   layoutDirection: t_2, boxWidth: Int, boxHeight: Int, alignment: Alignment) {
        val position = alignment.align(placeable.width, placeable.height, boxWidth, boxHeight, layoutDirection)
        scope.place(placeable, position.x, position.y)
    }
}
