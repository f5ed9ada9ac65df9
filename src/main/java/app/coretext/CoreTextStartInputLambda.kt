/*
 * Pointer input handler that reads the state's current layout on each invocation and passes it
 * with the scope to detectTapAndPress.
 */
package app.coretext

import app.pointer.input.PointerInputScope

internal class CoreTextStartInputLambda(
    private val state: CoreTextState
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        val layout: CoreTextLayout = state.layout
        detectTapAndPress(scope, layout)
    }
}
