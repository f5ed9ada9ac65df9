/*
 * Handles the server reply to the request sent by RenameCollectionContent.saveRename. On a true
 * status it replaces the action button's end runnable, then plays its success state; when that
 * ends, the previous content and the rename popover close and collections refresh. A false status
 * with a message marks the field as an error and re-expands the button. Any other outcome shows a
 * toast and closes both popovers.
 */
package app.collections2

import android.os.Message
import android.widget.Toast
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import app.catalog.model.CreateCollectionResponse

internal class RenameCollectionResponseHandler(private val outer: RenameCollectionContent, private val parentReference: RenameCollectionContent): ResponseHandler() {
    override fun onSuccess(message: Message?) {

        // The cast throws if obj is null or is not a CreateCollectionResponse.
        val createCollectionResponse = message?.obj as CreateCollectionResponse
        if (createCollectionResponse.status) {
            // The runnable is set before showSuccess so the button's end action runs it instead of
            // the default delayed back.
            RenameCollectionContent.getActionButton(this.outer).setEndRunnable(object : Runnable {
                override fun run() {
                    RenameCollectionContent.getPreviousContent(outer)?.dismiss(false, "")
                    (MainActivity.getCurrentActivity() as MainActivity).refreshCollections(null, parentReference)
                    outer.dismiss(false, "")
                }
            })
            RenameCollectionContent.getActionButton(this.outer).showSuccess()
        } else if (createCollectionResponse.message.length > 0) {
            handleRenameResult(createCollectionResponse.message)
        } else {
            handleRenameResult()
        }
    }

    override fun onWarning(message: Message?) {
        handleRenameResult()
    }

    override fun onError(message: Message?) {
        handleRenameResult()
    }

    /**
     * An empty message means a general failure that closes everything; a non-empty message keeps
     * the popover open for another name.
     */
    fun handleRenameResult(message: String = "") {
        if (message.length == 0) {
            Toast.makeText(MainActivity.getAppContext(), "Unable to save a local copy at this time.", Toast.LENGTH_SHORT).show()
        } else {
            RenameCollectionContent.getNameField(outer).setErrorState(true, "Please use a different name. $message")
        }

        if (message.length == 0) {
            RenameCollectionContent.getPreviousContent(outer)?.dismiss(false, "")
            outer.dismiss(false, "")
        } else {
            RenameCollectionContent.getActionButton(outer).expandButton()
        }
    }
}
