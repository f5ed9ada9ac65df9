/*
 * Handles the reply to an add-payment request. A success passes the reply's time in milliseconds,
 * as a decimal string, to the order detail page. A warning is handled exactly like an error.
 */
package app.orderdetail

import android.os.Message
import android.widget.Toast
import app.network.ResponseHandler
import app.client.PlacedOrderPreferencesController
import checkout.TimedMessage
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class AddPaymentHandler(private val controller: OrderDetailPage) 
    : ResponseHandler() {

    override fun onWarning(msg: Message) {
        this.onError(msg)
    }
    
    override fun onSuccess(msg: Message) {
        val reply = msg.obj as TimedMessage
        val time = reply.getTimeMillis()

        val timeString = time.toString()

        this.controller.onTextChanged2(timeString)
    }
    
    override fun onError(msg: Message) {
        Toast.makeText(MainActivity.getAppContext(), "Error in adding payment", Toast.LENGTH_SHORT).show()
        // An error shows a short toast, and shows the message on the page's preferences controller
        // only when getPayRequest finds one.
        var controller: PlacedOrderPreferencesController? = OrderDetailPage.getPayRequest(this.controller)
        if (controller != null) {
            val msgText = msg.toString()
            controller.showError(false, msgText)
        }
    }

}
