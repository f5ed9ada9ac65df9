/*
 * Pointer input handler that reads the state's current input session on each invocation. It then
 * runs selection gesture detection on the given scope with that session and true.
 */
package app.coretext

import app.pointer.input.PointerInputScope
import app.textinput.TextInputSession
import app.textinput.detectSelectionGestures

internal class CoreTextPointerInputLambda(
    private val state: CoreTextState
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        val session: TextInputSession = state.inputSession
        detectSelectionGestures(scope, session, true)
    }
}
