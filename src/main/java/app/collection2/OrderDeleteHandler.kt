/*
 * Handles the delete-order response for a saved order row: success asks the page to bulk-delete by
 * the returned order id, and errors and warnings both show the same failure toast.
 */
package app.collection2

import android.os.Message
import android.widget.Toast
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import app.order2.OrderData

internal class OrderDeleteHandler(context: SavedOrderRow) : ResponseHandler() {

    private val page: SavedOrderRow

    init {
        page = context
    }

    /**
     * The message is not read, so every failure shows the same text.
     */
    override fun onError(msg: Message) {
        Toast.makeText(MainActivity.getAppContext(), "Unable to delete order", Toast.LENGTH_SHORT).show()
    }

    override fun onSuccess(msg: Message) {
        // A success payload must be OrderData, because its order id selects what the page
        // bulk-deletes.
        val order = msg.obj as OrderData
        val orderId = order.getOrderId()
        page.requestBulkDeleteFor(orderId)
    }

    override fun onWarning(msg: Message) {
        // A warning is handled exactly as a failure.
        onError(msg)
    }

}
