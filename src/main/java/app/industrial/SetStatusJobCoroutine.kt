package app.industrial

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class SetStatusJobCoroutine(
    private val isWeb: MutableStateFlow<Boolean>,
    private val status: Boolean
) {
    /**
     * Emitting inside a launched coroutine lets non-suspending callers set the status.
     */
    fun execute(coroutineScope: CoroutineScope) {
        coroutineScope.launch{
            isWeb.emit(status)
        }
    }


}
