// Stands in for Compose UI's PointerInputScope (androidx.compose.ui.input.pointer, renamed): the pointer events of
// one input node, which the gesture detectors in app/textinput and app/coretext await one by one.
package app.pointer.input

import androidx.compose.ui.geometry.Offset

interface PointerInputScope {
    /** Suspends until the node's next pointer event. */
    suspend fun awaitPointerEvent(): PointerEvent
}

/** One pointer event: where the pointer is and whether it is down. */
class PointerEvent(val position: Offset, val pressed: Boolean)
