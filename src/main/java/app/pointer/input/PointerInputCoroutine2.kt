/*
 * Pairs a suspend block with a pointer input filter; invokeOnScope suspends while running the
 * block on that filter.
 */
package app.pointer.input

import androidx.compose.ui.input.pointer.PointerInputFilter
import kotlinx.coroutines.CoroutineScope

class PointerInputCoroutine2(
    private val block: suspend (PointerInputFilter) -> Unit,
    private val filter: PointerInputFilter
) {
    suspend fun invokeOnScope(scope: CoroutineScope) {
        block.invoke(filter)
    }

}
