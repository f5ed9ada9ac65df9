/*
 * Handles the server's answer to a rename request. A true status writes the new name into the
 * model's LiveData and closes the popover; any other answer goes to handleRenameError.
 */
package app.collections2

import android.os.Message
import android.widget.Toast
import app.catalog.model.ErrorResponse
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class RenameCollectionCallback(
    private val owner: RenameCollectionContent2,
    private val newName: String
) : ResponseHandler() {

    override fun onError(message: Message?) {
        handleRenameError()
    }

    override fun onSuccess(message: Message?) {
        val response = message?.obj as ErrorResponse
        if (response.status) {
            owner.model.nameLiveData.value = newName
            owner.dismiss(false, "")
        } else {
            handleRenameError(response.message)
        }
    }

    override fun onWarning(message: Message?) {
        handleRenameError()
    }

    /**
     * An empty message, as sent from onError and onWarning, shows a toast and closes both the
     * previous content and this popover. A server message instead marks the field with that text
     * and calls expandButton on the action button, which leaves the popover open.
     */
    fun handleRenameError(message: String = "") {
        if (message.isEmpty()) {
            Toast.makeText(MainActivity.getAppContext(), "Unable to save a local copy at this time.", Toast.LENGTH_SHORT).show()
        } else {
            owner.nameField.setErrorState(true, "Please use a different name. $message")
        }

        if (message.isEmpty()) {
            owner.previousController?.dismiss(false, "")
            owner.dismiss(false, "")
        } else {
            owner.actionButton.expandButton()
        }
    }
}
