/*
 * Turns one press gesture into press interactions on an interaction source. It keeps the delayed
 * Press in shared state so that the matching end event can refer to it.
 */
package ui.interaction

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun PressGestureScope.handlePressInteraction(
    pressPoint: Offset,
    interactionSource: MutableInteractionSource,
    pressedInteraction: MutableState<PressInteraction.Press?>,
) {
    coroutineScope {
        // The press is only emitted once the tap indication delay has passed
        val delayJob = launch {
            delay(TapIndicationDelay)
            val press = PressInteraction.Press(pressPoint)
            interactionSource.emit(press)
            pressedInteraction.value = press
        }
        val success = tryAwaitRelease()
        if (delayJob.isActive) {
            // Released before the delay ran out: emit press and release together
            delayJob.cancelAndJoin()
            // A cancelled gesture that ends before the delay emits nothing at all.
            if (success) {
                val press = PressInteraction.Press(pressPoint)
                val release = PressInteraction.Release(press)
                interactionSource.emit(press)
                interactionSource.emit(release)
            }
        } else {
            // Here the Press was already emitted, so it ends with Release on success or Cancel
            // when the gesture was cancelled.
            pressedInteraction.value?.let { press ->
                val endInteraction = if (success) {
                    PressInteraction.Release(press)
                } else {
                    PressInteraction.Cancel(press)
                }
                interactionSource.emit(endInteraction)
            }
        }
        // Cleared on both paths, so the next gesture starts with no stored press.
        pressedInteraction.value = null
    }
}
