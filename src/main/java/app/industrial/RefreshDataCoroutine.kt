/*
 * Starts a session's query and update dispatches in the given scope and records each job on the
 * session. A third job collects count results from the channel and applies the session's updates
 * only when all of them report true.
 */
package app.industrial

import app.network.ResponseHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Coroutine that handles refreshing the data necessary for the Industrial Bottom Sheet
 */
class RefreshDataCoroutine(
    private val viewModel: AttributeQuerySession,
    private val specHandler: ResponseHandler,
    private val countHandler: ResponseHandler,
    private val count: Int,
    private val channel: Channel<Boolean>
) {
    fun raw(scope: CoroutineScope) {
        val countRequest = scope.async {
            val queryData = AttributeQuerySession.getQueryData(viewModel)
            val data = SharedAttrValIds(queryData.sharedArgs, queryData.id, queryData.valueIds as ArrayList<String>)
            AttributeQuerySession.runDispatchWithQuery(viewModel, data, specHandler)
        }
        val contentRequest = scope.launch {
            AttributeQuerySession.runDispatchUpdate(viewModel, countHandler)
        }
        AttributeQuerySession.getJobs(viewModel).add(countRequest)
        AttributeQuerySession.getJobs(viewModel).add(contentRequest)
        val updateCountJob = scope.async {
            launch {
                var completed = ArrayList<Boolean>()
                async {
                    if(count > 0){
                        repeat(count){
                            // receive suspends until a value is sent, so this job stays pending
                            // until count values have arrived.
                            completed.add(channel.receive())
                        }
                    }
                }.await()
                // With count 2, receiving true then false skips the apply; with count 0 nothing is
                // received and the empty list passes, so updates apply at once.
                if(completed.size == count && completed.all { it }){
                    AttributeQuerySession.runApplyUpdates(viewModel)
                }
            }
        }
        AttributeQuerySession.getJobs(viewModel).add(updateCountJob)
    }
}
