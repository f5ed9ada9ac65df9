/*
 * Receives the result of a saved-orders fetch started by SavedOrderPage and applies it to the
 * page's CollectionController: on success it rebuilds the rows from the returned section, on a
 * warning or an error it empties the list, and in each case it stops the pull-to-refresh spinner.
 */
package app.order.ui

import android.os.Message
import app.collection2.OrderListActions
import app.collection2.SavedOrderRow
import app.network.ResponseHandler
import app.savedorders.SavedOrder
import app.savedorders.SavedOrdersSection
import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController

class SavedOrderCallback(internal val owner: SavedOrderPage, internal val controller: CollectionController) :
    ResponseHandler() {


    override fun onSuccess(msg: Message) {
        // msg.obj must be a SavedOrdersSection; any other type makes this cast throw.
        val section = msg.obj as SavedOrdersSection
        val newRows: ArrayList<SavedOrderRow> =
            SavedOrderPage.buildItemsFor(owner, section.savedOrders as ArrayList<SavedOrder>)
        controller.replaceRowControllers(newRows as ArrayList<OrderListActions>)
        SavedOrderPage.getSwipeRefresh(owner)?.isRefreshing = false
        owner.updateUnviewedCount()
    }


    override fun onWarning(msg: Message) {
        onError(msg)
    }

    override fun onError(msg: Message) {
        controller.clearRowControllers()
        SavedOrderPage.getSwipeRefresh(owner)?.isRefreshing = false
    }
}
