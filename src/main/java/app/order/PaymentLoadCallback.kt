/*
 * Handles the current-order response when overrides are enabled in addPayment: it adds the
 * selected card under the order's contact, then hands on to PaymentAddCallback.
 */
package app.order

import android.os.Message
import android.widget.Toast
import app.network.ResponseHandler
import app.network.ServerRequests
import app.order2.OrderData
import checkout.PaymentValue
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import app.collection2.PlacedOrderTile

class PaymentLoadCallback(private val paymentData: PaymentValue?,   private val controller: OrderPaymentController, private val rowController: PlacedOrderTile) : ResponseHandler() {
    override fun onSuccess(msg: Message) {
          // msg.obj must be an OrderData; the payment is null when no item was marked selected.
          ServerRequests.addCreditCard((msg.obj as OrderData).getContactId(), this.paymentData, PaymentAddCallback(this.controller, this.rowController))
     }
    override fun onError(msg: Message){
        Toast.makeText(MainActivity.getAppContext(), "Error in adding payment", Toast.LENGTH_SHORT).show()
    }
    override fun onWarning(msg: Message){
        onError(msg)
    }
}
