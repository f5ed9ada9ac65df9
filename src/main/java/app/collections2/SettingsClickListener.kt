package app.collections2

import android.os.Message
import app.catalog.model.ListSummaryResponse
import app.network.ResponseHandler
import collections.CollectionList

/**
 * The page's list-membership reply: the page's lists are filled in (or reloaded), the bookmark
 * tool is shaded while any list holds the page, the follow-up actions run, and a popover the
 * user asked for while the lists were loading is opened.
 */
class SettingsClickListener(
    private val page: CollectionPage,
    private val onSuccessActions: ArrayList<*>
) : ResponseHandler() {

    override fun onSuccess(message: Message?) {
        val response = message?.obj as ListSummaryResponse
        val collections = CollectionPage.getCollections(page)
        if (collections == null) {
            CollectionPage.setCollections(page, CollectionList(response))
        } else {
            collections.loadData(response)
        }
        val saved = CollectionPage.getCollections(page)!!.hasSelectedCollection()
        if (saved != (page.bookmarkState == ShadeState.Shaded)) {
            page.toggleBookmark()
        }
        for (action in onSuccessActions) {
            @Suppress("UNCHECKED_CAST")
            (action as () -> Unit).invoke()
        }
        if (CollectionPage.isLoading(page)) {
            CollectionPage.setLoading(page, false)
            page.openOnUiThread()
        }
    }

    override fun onWarning(message: Message?) {
        CollectionPage.setLoading(page, false)
    }

    override fun onError(message: Message?) {
        CollectionPage.setLoading(page, false)
    }
}
