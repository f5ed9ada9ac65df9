package app.collections2

import android.os.Message
import android.widget.Toast
import app.catalog.model.BaseResponse
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.architecture.MainActivity

/**
 * The delete-list reply, after the deletion notice closed without Undo: a deleted list makes
 * the lists' owner reload.
 */
internal class UndoDeleteListener(private val content: ManageCollectionContent) : ResponseHandler() {

    override fun onSuccess(message: Message?) {
        val response = message?.obj as BaseResponse
        if (response.status) {
            ManageCollectionContent.getCallback(content).onChanged()
        } else {
            showDeleteError()
        }
    }

    override fun onWarning(message: Message?) {
        showDeleteError()
    }

    override fun onError(message: Message?) {
        showDeleteError()
    }

    private fun showDeleteError() {
        val name = ManageCollectionContent.getModel(content).nameLiveData.value
        Toast.makeText(MainActivity.getAppContext(), "Unable to delete $name at this time.", Toast.LENGTH_SHORT).show()
    }
}
