package app.industrial

import android.os.Message
import android.widget.Toast
import app.data.IndustrialInformationContentSummaryData
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Handler class that handles the response for the IndustrialSpec query request.
 */
class ContentSummaryHandler(
    private val viewModel: IndustrialInfoBottomSheetModel,
    private val isWeb: MutableStateFlow<Boolean>,
): ResponseHandler() {
    /**
     * Marks the refresh as failed and shows a toast that industrial information is unavailable.
     */
    private fun handleError(){
        // The refresh is marked failed before the toast, so errors and warnings end the refresh
        // the same way as each other.
        viewModel.runLaunchRefresh(false, isWeb)
        // A blank attribute name ends the sentence with a bare period. Otherwise the name is
        // appended, e.g. "unavailable for Width."
        val specMessage = if(viewModel.attributeName.isNotEmpty()) " for ${viewModel.attributeName}." else "."
        Toast.makeText(
            MainActivity.getAppContext(),
            "Industrial information is currently unavailable$specMessage",
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onError(msg: Message) {
        handleError()
    }
    override fun onSuccess(msg: Message) {
        // This cast requires success messages to carry content summary data; any other payload
        // throws.
        val data = msg.obj as IndustrialInformationContentSummaryData
        //Successfully retrieved industrial information from backend
        viewModel.load(data)
        // The data is loaded before the refresh is marked successful.
        viewModel.runLaunchRefresh(true, isWeb)
    }

    override fun onWarning(msg: Message) {
        handleError()
    }
}
