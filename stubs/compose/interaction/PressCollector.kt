// Stands in for Compose foundation's InteractionSource and the collector of collectIsPressedAsState (renamed):
// the collector keeps the presses not yet released or cancelled, and the pressed state tells whether any remain.
package compose.interaction

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.flow.FlowCollector
import state.PopoverStyles

typealias OrderImage = InteractionSource

class PressCollector(
    private val pressInteractions: MutableList<Any>,
    private val isPressed: PopoverStyles
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is PressInteraction.Press -> pressInteractions.add(value)
            is PressInteraction.Release -> pressInteractions.remove(value.press)
            is PressInteraction.Cancel -> pressInteractions.remove(value.press)
        }
        isPressed.value = pressInteractions.isNotEmpty()
    }
}
