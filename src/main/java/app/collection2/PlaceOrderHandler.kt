/*
 * Reacts to the server's answer after a saved order is placed from its row. Both outcomes log the
 * same placeOrder analytics event, built from braviVex's totals, PO number and line count, and
 * differ only in the success flag and the display name. Success puts the row's right action button
 * into its success state. Failure restores the row and shows a toast.
 */
package app.collection2

import android.os.Message
import android.widget.Toast
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import app.order2.OrderData
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import org.json.JSONObject

class PlaceOrderHandler internal constructor(
    private val braviVex: OrderData,
    private val orderIdText: String,
    private val owner: SavedOrderRow
) : ResponseHandler() {

    /**
     * Warnings take the failure path, so the user sees the retry toast and the row resets just as
     * on an error.
     */
    override fun onWarning(msg: Message?) {
        onError(msg)
    }


    override fun onSuccess(msg: Message?) {
        // msg.obj must be the response body as a String. The parsed JSON is used only to build the
        // runnable that the button runs when its success display ends.
        val response = JSONObject(msg?.obj as String)
        val tax = braviVex.tax
        val shipping = braviVex.shippingTotal
        val total = braviVex.total
        val merchandise = braviVex.merchandiseTotal
        val po = braviVex.poNumber
        val lineCount = braviVex.lines.size
        AnalyticsEvents.placeOrder(orderIdText, "saved order tile",
                lineCount, true, null, null, po, null, null, tax, shipping,
                merchandise, total)
        val button = SavedOrderRow.getRightActionButton(owner)
        button?.showSuccess()
        button?.setEndRunnable(SavedOrderRow.createLinkRunnableFor(owner, response))
    }

    override fun onError(msg: Message?) {
        val tax = braviVex.tax
        val shipping = braviVex.shippingTotal
        val total = braviVex.total
        val merchandise = braviVex.merchandiseTotal
        val po = braviVex.poNumber
        val countLines = braviVex.lines.size
        AnalyticsEvents.placeOrder(orderIdText, "saved order tile",
                countLines, false, (msg?.obj as OrderData).displayName, null, po, null, null, tax,
                shipping, merchandise, total)
        // Expanding the button and resetting the swipe state put the row back as it was before the
        // attempt, so the user can try again.
        SavedOrderRow.getRightActionButton(owner)?.expandButton()
        SavedOrderRow.resetSwipeStateFor(owner)
        val text = "Unable to place order. Please try again."
        Toast.makeText(MainActivity.getAppContext(), text, Toast.LENGTH_SHORT).show()
    }
}
