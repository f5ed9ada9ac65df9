package app.collection2

import android.os.Message
import android.widget.Toast
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import app.bravivex.BraviVexPresenter
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import app.order2.BraviVexData

internal class OrderPlaceHandler(context: SavedOrderRow) : ResponseHandler() {

    private val page: SavedOrderRow

    init {
        page = context
    }

    override fun onError(msg: Message) {
        // The error payload is also cast to BraviVexData, and the failed placement is tracked with
        // the page's displayed total.
        AnalyticsEvents.trackOrderPlacement(page.getOrderModel().getDisplayTotalCharges(), "saved order tile", null, false, (msg.obj as BraviVexData).getDisplayName(), null, null, null, null, null, null, null, null)
        page.getRightActionButton()?.expandButton()
        // The right action button is re-expanded so the user can retry; collapsing it later runs
        // DismissRunnable.
        page.getRightActionButton()?.setCollapseRunnable(DismissRunnable(page))
        Toast.makeText(MainActivity.getAppContext(), "Unable to place order. Please try again.", Toast.LENGTH_SHORT).show()
    }

    override fun onSuccess(msg: Message) {
        val data = msg.obj as BraviVexData
        val presenter = BraviVexPresenter(data)
        // The saved order, now the current order, is what gets placed.
        val order = presenter.getBraviVexData()
        // A validated order (no line errors) is placed with its terms; otherwise it opens in the order pad.
        // A null total is sent as "".
        if (presenter.hasValidationWarnings()) page.requestOrderLinesFor(presenter.getCartId(), presenter.getSessionToken(), presenter.getOrderTotal()?.toString() ?: "", order.getShippingToken(), order) else {
            // A line error: the placement is tracked as unsuccessful and the saved order opens.
            AnalyticsEvents.trackOrderPlacement(presenter.getCartId(), "saved order tile", order.getLines().size, false, "", null, order.getPoNumber(), null, null, order.getTax(), order.getShippingTotal(), order.getMerchandiseTotal(), order.getTotal())
            page.openSavedOrderFor(true)
        }
    }

    override fun onWarning(msg: Message) {
        onError(msg)
    }
}
