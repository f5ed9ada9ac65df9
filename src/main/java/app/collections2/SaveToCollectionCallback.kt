/*
 * Handles the server's answer to adding the resource to one collection. A failed request, a
 * warning or a false status unshades the row icon when there is a row, shows a toast and dismisses
 * the whole popover. A true status marks the collection selected, passes the cancel button to
 * ExtensionHelpers.applyDoneText, shades the bookmark when a collection is selected and the
 * bookmark shows Unshaded, and records the save. The completion runs on every path.
 */
package app.collections2

import android.os.Message
import android.widget.Toast
import app.catalog.model.BaseResponse
import app.network.ResponseHandler
import collections.CollectionSummary
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class SaveToCollectionCallback(
    private val collection: CollectionSummary,
    private val owner: AddToCollectionContent,
    private val row: CollectionRow?,
    private val callback: (() -> Unit)?
) : ResponseHandler() {

    override fun onError(message: Message?) {
        showSaveError()
        runCallback()
    }

    override fun onSuccess(message: Message?) {
        val response = message?.obj as BaseResponse
        if (!response.status) {
            showSaveError()
        } else {
            collection.isSelected = true
            ExtensionHelpers.applyDoneText(owner.cancelButton)
            if (owner.model.hasSelectedCollection() && owner.callback.getBookmarkState() == ShadeState.Unshaded) {
                owner.callback.toggleBookmark()
            }
            owner.saveState.recordSave(collection.name, collection.id)
        }
        runCallback()
    }

    override fun onWarning(message: Message?) {
        showSaveError()
        runCallback()
    }

    private fun runCallback() {
        callback?.invoke()
    }

    private fun showSaveError() {
        row?.setIcon(owner.unshadedIcon)
        Toast.makeText(MainActivity.getAppContext(), "Unable to save to ${collection.name} at this time.", Toast.LENGTH_SHORT).show()
        // Unlike a failed removal, which resets the rows, a failed save closes the popover.
        owner.popoverController.dismiss(false, "")
    }
}
