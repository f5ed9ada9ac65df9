package app.industrial

import android.os.Message
import app.data.IndustrialInformationCountSummaryData
import app.network.ResponseHandler
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Handler that handles the response for the IndustrialSpec counts response
 */
class CountSummaryHandler(
    private val viewModel: IndustrialInfoBottomSheetModel,
    private val isWeb: MutableStateFlow<Boolean>,
): ResponseHandler(){
    /**
     * On an error or warning, marks the refresh as failed
     */
    private fun handleError(){
        viewModel.runLaunchRefresh(false, isWeb)
    }
    override fun onError(message: Message?) {
        handleError()
    }
    override fun onSuccess(message: Message?) {
        // A null message or payload fails this non-null cast and throws instead of reaching
        // handleError.
        val data = message?.obj as IndustrialInformationCountSummaryData
        //update the counts in the array list
        viewModel.updates.addAll(data.counts)
        viewModel.runLaunchRefresh(true, isWeb)
    }

    override fun onWarning(message: Message?) {
        handleError()
    }
}
