package collections

import android.os.Message
import app.catalog.model.BaseResponse
import app.network.ResponseHandler

class RemoveCollectionHandler(
        private val collectionsPage: ResourceEntry,
        private val collectionId: Long,
        private val onSuccess: () -> Unit,
        private val onFailure: () -> Unit
) : ResponseHandler() {
    override fun onError(m: Message?) {
        onFailure()
    }

    override fun onSuccess(m: Message?) {
        val response = m?.obj as BaseResponse

        if (response.status) {
            // The id is removed whenever the page belongs to any collection, so the local set
            // mirrors the server; success is reported either way.
            if (collectionsPage.containingCollectionIds.count() > 0) {
                collectionsPage.containingCollectionIds.remove(collectionId)
            }
            onSuccess()
        } else {
            onFailure()
        }
    }

    override fun onWarning(m: Message?) {
        onFailure()
    }
}
