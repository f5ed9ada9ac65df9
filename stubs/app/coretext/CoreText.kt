// Stands in for Compose foundation's core text-field state and tap detector (renamed to app.coretext): the input
// session and laid-out text a field's gestures act on; a tap (press then release) places the cursor.
package app.coretext

import android.text.Layout
import androidx.compose.ui.geometry.Offset
import app.pointer.input.PointerEvent
import app.pointer.input.PointerInputScope
import app.textinput.TextInputSession

class CoreTextState(var inputSession: TextInputSession, var layout: CoreTextLayout)

/** The field's text as laid out, and the cursor's character offset in it. */
class CoreTextLayout(private val layout: Layout) {
    var cursorOffset = 0
        private set

    fun placeCursor(position: Offset) {
        val line = layout.getLineForVertical(position.y.toInt())
        cursorOffset = layout.getOffsetForHorizontal(line, position.x)
    }
}

/** For each press, waits for its release and places the cursor where it was released. Runs until cancelled. */
suspend fun detectTapAndPress(scope: PointerInputScope, layout: CoreTextLayout) {
    while (true) {
        var event: PointerEvent = scope.awaitPointerEvent()
        if (!event.pressed) continue
        while (event.pressed) event = scope.awaitPointerEvent()
        layout.placeCursor(event.position)
    }
}
