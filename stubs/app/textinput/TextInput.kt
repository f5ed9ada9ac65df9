// Stands in for Compose foundation's text-field input internals (renamed to app.textinput): the input session a
// field holds while it edits, and the detector that selects text with a press and drag.
package app.textinput

import androidx.compose.ui.geometry.Offset
import app.pointer.input.PointerEvent
import app.pointer.input.PointerInputScope

interface TextInputSession {
    fun showSoftwareKeyboard()

    /** Selects the text between the two positions (in the field's coordinates). */
    fun updateSelection(start: Offset, end: Offset)
}

/**
 * For each press: shows the keyboard if [showKeyboard], then selects from where the press went down to where the
 * pointer is, at each event until it goes up. Runs until its coroutine is cancelled.
 */
suspend fun detectSelectionGestures(scope: PointerInputScope, session: TextInputSession, showKeyboard: Boolean) {
    while (true) {
        var event: PointerEvent = scope.awaitPointerEvent()
        if (!event.pressed) continue
        val down = event.position
        if (showKeyboard) session.showSoftwareKeyboard()
        while (event.pressed) {
            event = scope.awaitPointerEvent()
            session.updateSelection(down, event.position)
        }
    }
}
