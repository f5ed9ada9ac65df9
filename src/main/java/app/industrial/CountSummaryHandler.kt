package app.industrial

import android.os.Message
import app.data.ValueCountSet
import app.network.ResponseHandler
import kotlinx.coroutines.channels.SendChannel

/**
 * Handler that handles the response for the IndustrialSpec counts response
 */
class CountSummaryHandler(
    private val viewModel: AttributeQuerySession,
    private val isWeb: SendChannel<Boolean>,
): ResponseHandler(){
    /**
     * On an error or warning, marks the refresh as failed
     */
    private fun handleError(){
        AttributeQuerySession.runLaunchRefresh(viewModel, false, isWeb)
    }
    override fun onError(message: Message?) {
        handleError()
    }
    override fun onSuccess(message: Message?) {
        // A null message or payload fails this non-null cast and throws instead of reaching
        // handleError.
        val data = message?.obj as ValueCountSet
        //update the counts in the array list
        AttributeQuerySession.getUpdates(viewModel).addAll(data.counts)
        AttributeQuerySession.runLaunchRefresh(viewModel, true, isWeb)
    }

    override fun onWarning(message: Message?) {
        handleError()
    }
}
