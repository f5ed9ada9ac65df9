/*
 * Places measured children during a layout pass: invoke forwards the placement scope to
 * placeChildren, which walks the placeables in order and hands each, with the measurable at the
 * same index, to PlacementHelper.placeChild. The two IntRef values are read when placement runs,
 * not at construction, so changes made to them after measuring still apply.
 */
package layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class PlaceableLayoutLambda(
    private val placeables: Array<Placeable?>,
    private val measurables: List<Measurable>,
    private val layoutScope: MeasureScope,
    private val horizontalArrangement: Ref.IntRef,
    private val verticalArrangement: Ref.IntRef,
    private val layoutOptions: Alignment
) : Lambda<Unit>(1), (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        placeChildren(placementScope)
    }

    fun placeChildren(placementScope: Placeable.PlacementScope) {
        var index = 0
        for (placeable in placeables) {
            // Children are paired by position, so measurables needs at least as many entries as
            // placeables.
            val measurable = measurables[index]
            PlacementHelper.placeChild(
                placementScope,
                placeable as Placeable,
                measurable,
                layoutScope.layoutDirection,
                horizontalArrangement.element,
                verticalArrangement.element,
                layoutOptions
            )
            index++
        }
    }
}
