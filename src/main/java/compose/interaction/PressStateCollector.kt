/*
 * Makes a new empty list and passes it, along with the interaction source, to a PressCollector
 * that collects the interactions of the held OrderImage. The call suspends while that collection
 * runs.
 */
package compose.interaction

import state.PopoverStyles
import kotlinx.coroutines.CoroutineScope

class PressStateCollector(
    private val pressInteractions: OrderImage,
    private val interactionSource: PopoverStyles
) {

    /**
     * 创建交互列表并开始收集
     */
    suspend fun collectPressed(scope: CoroutineScope) {
        // Each call gets its own list, so separate collections never share entries.
        val interactions = ArrayList<Any>()
        collect(scope, interactions)
    }

    /**
     * 收集指定交互并处理
     */
    private suspend fun collect(scope: CoroutineScope, interactions: MutableList<Any>) {
        val collector = PressCollector(interactions, interactionSource)
        pressInteractions.interactions.collect(collector)
    }

}
