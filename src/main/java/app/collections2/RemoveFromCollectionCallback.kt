/*
 * Handles the server's answer to removing the resource from one collection. A failed request, a
 * warning or a false status puts the shaded icon back, shows a toast and resets the popover rows.
 * A true status clears the collection's isSelected flag, passes the cancel button to
 * ExtensionHelpers.applyDoneText, unshades the bookmark when no selected collection remains, and
 * records the unsave. The completion runs on every path.
 */
package app.collections2

import android.os.Message
import android.widget.Toast
import app.catalog.model.BaseResponse
import app.network.ResponseHandler
import collections.CollectionSummary
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class RemoveFromCollectionCallback(
    private val collection: CollectionSummary,
    private val owner: AddToCollectionContent,
    private val row: CollectionRow,
    private val callback: (() -> Unit)?
) : ResponseHandler() {

    override fun onError(message: Message?) {
        showRemoveError()
        runCallback()
    }

    override fun onSuccess(message: Message?) {
        val response = message?.obj as BaseResponse
        if (!response.status) {
            showRemoveError()
        } else {
            collection.isSelected = false
            ExtensionHelpers.applyDoneText(owner.cancelButton)
            // Toggles only when no selected collection remains and the bookmark still shows
            // Shaded, so a bookmark that is already unshaded is left as it is.
            if (!owner.model.hasSelectedCollection() && owner.callback.getBookmarkState() == ShadeState.Shaded) {
                owner.callback.toggleBookmark()
            }
            owner.saveState.recordUnsave(collection.name, collection.id)
        }
        runCallback()
    }

    override fun onWarning(message: Message?) {
        showRemoveError()
        runCallback()
    }

    private fun runCallback() {
        callback?.invoke()
    }

    private fun showRemoveError() {
        row.setIcon(owner.shadedIcon)
        Toast.makeText(MainActivity.getAppContext(), "Unable to remove from ${collection.name} at this time.", Toast.LENGTH_SHORT).show()
        owner.popoverController.resetRows()
    }
}
