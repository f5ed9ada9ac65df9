/*
 * Sends status to the channel in a new coroutine and returns that job, which suspends until the
 * channel accepts the value.
 */
package app.industrial

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

internal class SetStatusJobCoroutine(
    private val isWeb: SendChannel<Boolean>,
    private val status: Boolean
) {
    fun execute(coroutineScope: CoroutineScope): Job {
        return coroutineScope.launch{
            isWeb.send(status)
        }
    }


}
