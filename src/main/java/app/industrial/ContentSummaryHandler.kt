package app.industrial

import android.os.Message
import android.widget.Toast
import app.data.IndustrialInfo
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import kotlinx.coroutines.channels.SendChannel

/**
 * Handler class that handles the response for the IndustrialSpec query request.
 */
class ContentSummaryHandler(
    private val viewModel: AttributeQuerySession,
    private val isWeb: SendChannel<Boolean>,
): ResponseHandler() {
    /**
     * Marks the refresh as failed and shows a toast that industrial information is unavailable.
     */
    private fun handleError(){
        // The refresh is marked failed before the toast, so errors and warnings end the refresh
        // the same way as each other.
        AttributeQuerySession.runLaunchRefresh(viewModel, false, isWeb)
        // A blank attribute name ends the sentence with a bare period. Otherwise the name is
        // appended, e.g. "unavailable for Width."
        val attributeName = AttributeQuerySession.getAttributeName(viewModel)
        val specMessage = if(attributeName.isNotEmpty()) " for ${attributeName}." else "."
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
        val data = msg.obj as IndustrialInfo
        //Successfully retrieved industrial information from backend
        AttributeQuerySession.runBindContent(viewModel, data)
        // The data is loaded before the refresh is marked successful.
        AttributeQuerySession.runLaunchRefresh(viewModel, true, isWeb)
    }

    override fun onWarning(msg: Message) {
        handleError()
    }
}
