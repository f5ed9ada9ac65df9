/*
 * Handles the server reply to a place-order request sent from the panel footer. Every outcome
 * clears the presenter's updateInProgress flag, reports the result to the panel, then logs a
 * placeOrder analytics event built from the presenter's current order data. Success reads msg.obj
 * as JSON text and hands the panel its activityLinks array. Warning and error pass no array and
 * log the order's displayName as the message.
 */
package app.bravivex

import android.os.Message
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel
import org.json.JSONArray
import org.json.JSONObject

/**
 * This class handles place order responses
 */

class BraviVexFooterHandler(private val presenter: BraviVexPresenter, private val braviVex: BraviVexPanel) :
    ResponseHandler() {

    override fun onSuccess(msg: Message) {
        // The cast throws if msg.obj is not a String, and JSONObject throws JSONException when the
        // text is not a JSON object.
        val s: String = msg.obj as String
        val obj = JSONObject(s)
        // A missing or non-array activityLinks value gives an empty JSONArray, so the panel never
        // receives null here.
        val array: JSONArray = obj.optJSONArray("activityLinks") ?: JSONArray()

        /** UPDATE IN PROGRESS */
        presenter.updateInProgress = false

        /** PLACE ORDER CONFIRMATION */
        braviVex.handlePlaceOrderResult(true, array)

        // The true flag with a null message marks a placed order; the line count, PO number and
        // four totals come from presenter.braviVexData.
        AnalyticsEvents.placeOrder(
            presenter.cartId, "order pad footer",
            presenter.braviVexData.lines.size,
            true,
            null,
            null,
            presenter.braviVexData.poNumber,
            null,
            null,
            presenter.braviVexData.tax,
            presenter.braviVexData.shippingTotal,
            presenter.braviVexData.merchandiseTotal,
            presenter.braviVexData.total
        )
    }

    override fun onWarning(msg: Message) {
        /** UPDATE IN PROGRESS */
        presenter.updateInProgress = false

        /** ORDER WARNING */
        braviVex.handlePlaceOrderResult(false)

        AnalyticsEvents.placeOrder(
            presenter.cartId, "order pad footer",
            presenter.braviVexData.lines.size,
            false,
            presenter.braviVexData.displayName,
            null,
            presenter.braviVexData.poNumber,
            null,
            null,
            presenter.braviVexData.tax,
            presenter.braviVexData.shippingTotal,
            presenter.braviVexData.merchandiseTotal,
            presenter.braviVexData.total
        )
    }

    override fun onError(msg: Message) {
        /** UPDATE IN PROGRESS */
        presenter.updateInProgress = false

        /** ORDER ERROR */
        braviVex.handlePlaceOrderResult(false)

        AnalyticsEvents.placeOrder(
            presenter.cartId, "order pad footer",
            presenter.braviVexData.lines.size,
            false,
            presenter.braviVexData.displayName,
            null,
            presenter.braviVexData.poNumber,
            null,
            null,
            presenter.braviVexData.tax,
            presenter.braviVexData.shippingTotal,
            presenter.braviVexData.merchandiseTotal,
            presenter.braviVexData.total
        )
    }
}
