package app.collections2

import android.os.Message
import android.widget.Toast
import app.catalog.model.ShareUrlResponse
import app.network.ResponseHandler
import app.sharing.ShareContent
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.Toolset.ShareController

/**
 * The share-list reply: the list's share link goes to the share sheet under the list's name.
 */
class RenameCollectionListener(private val collectionName: String) : ResponseHandler() {

    override fun onSuccess(message: Message?) {
        val response = message?.obj as ShareUrlResponse
        if (response.status && response.shareUrl.isNotEmpty()) {
            val shareContent = ShareContent().withShareSheet(
                response.shareUrl,
                collectionName,
                collectionName,
                "Share $collectionName",
                collectionName,
                "",
                true
            )
            ShareController().share(shareContent)
        } else {
            showShareError()
        }
    }

    override fun onWarning(message: Message?) {
        showShareError()
    }

    override fun onError(message: Message?) {
        showShareError()
    }

    private fun showShareError() {
        Toast.makeText(MainActivity.getAppContext(), "Unable to share $collectionName at this time.", Toast.LENGTH_SHORT).show()
    }
}
