/*
 * Receives the server reply to a create-collection request. On success it hands the new collection
 * id and name to the owner's creation handler, together with a ReleasePopoverAction for the owner.
 * Errors, warnings and a false status all go through showCreationError.
 */
package app.collections2

import android.os.Message
import android.widget.Toast
import app.catalog.model.CreateCollectionResponse
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class NewCollectionResponseHandler(private val owner: CreateCollectionPopover,
                                   private val name: String) : ResponseHandler() {

    override fun onError(msg: Message?) {
        showCreationError()
    }

    override fun onSuccess(msg: Message?) {
        val response = msg?.obj as CreateCollectionResponse
        if (response.status) {
            owner.creationHandler.createCollection(response.getNewCollectionId(), name, ReleasePopoverAction(owner))
        } else {
            showCreationError(response.message)
        }
    }

    override fun onWarning(msg: Message?) {
        showCreationError()
    }

    /**
     * An empty message, as sent by onError and onWarning, shows a generic toast and dismisses both
     * the previous content and the owner. A server message instead marks the name field and
     * re-expands the action button so another name can be tried.
     */
    fun showCreationError(message: String = "") {
        if (message.isEmpty()) {
            Toast.makeText(MainActivity.getAppContext(), "Unable to create a collection at this time", Toast.LENGTH_SHORT).show()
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
