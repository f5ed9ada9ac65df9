/*
 * Handles the card-add response in the add-payment chain: on success it pays the order, while
 * errors and warnings both show a toast and report a failed result to the row.
 */
package app.order

import android.os.Message
import android.widget.Toast
import app.collection2.PlacedOrderTile
import app.network.ResponseHandler
import checkout.TimedMessage
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class PaymentAddCallback(private val controller: OrderPaymentController,  private val rowController: PlacedOrderTile) : ResponseHandler() {
     override fun onSuccess(msg: Message) {
          // The response's time in milliseconds, as a string, becomes the web card id passed to
          // payOrder.
          controller.refreshCard(rowController, (msg.obj as TimedMessage).getTimeMillis().toString())
     }
    override fun onError(msg: Message){
        Toast.makeText(MainActivity.getAppContext(), "Error in adding payment", Toast.LENGTH_SHORT).show()
        rowController.setPaymentResult(false, msg.toString())
    }
    override fun onWarning(msg: Message){
        onError(msg)
    }
}
