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
    private val viewModel: IndustrialInfoBottomSheetModel,
    private val specHandler: ResponseHandler,
    private val countHandler: ResponseHandler,
    private val count: Int,
    private val channel: Channel<Boolean>
) {
    /**
     * Both requests start concurrently, alongside a watcher that applies updates only after count
     * results arrive on the channel.
     */
    fun raw(scope: CoroutineScope) {
        val countRequest = scope.async {
            // The cast throws if valueIds is a list of another type.
            val data = SharedAttrValIds(viewModel.queryData.sharedArgs, viewModel.queryData.id, viewModel.queryData.valueIds as ArrayList<String>)
            viewModel.runDispatchWithQuery(data, specHandler)
        }
        val contentRequest = scope.launch {
            viewModel.runDispatchUpdate(countHandler)
        }
        viewModel.jobs.add(countRequest)
        viewModel.jobs.add(contentRequest)
        val updateCountJob = scope.async {
            launch {
                var completed = ArrayList<Boolean>()
                async {
                    // When count is zero nothing is received, and the empty list passes the check
                    // below, so updates are applied at once.
                    if(count > 0){
                        repeat(count){
                            // Each receive suspends until a result is sent, so the watcher waits
                            // while fewer than count results have arrived.
                            completed.add(channel.receive())
                        }
                    }
                }.await()
                // A single false result skips applying updates.
                if(completed.size == count && completed.all { it }){
                    viewModel.runApplyUpdates()
                }
            }
        }
        viewModel.jobs.add(updateCountJob)
    }
}
