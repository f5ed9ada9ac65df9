/*
 * Handles the order load that comes before adding a card. On success it takes the contact id from
 * the loaded order and sends the payment held in the shared reference to addCreditCard, whose
 * reply goes to an AddPaymentHandler for the same page.
 */
package app.orderdetail

import android.os.Message
import android.widget.Toast
import app.network.ResponseHandler
import app.network.ServerRequests
import app.order2.OrderData
import checkout.PaymentValue
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import kotlin.jvm.internal.Ref

class BraviVexLoadHandler(public val context: Ref.ObjectRef<PaymentValue>, public val controller: OrderDetailPage) : ResponseHandler() {
                              
    override fun onWarning(msg: Message) {
        this.onError(msg)
    }

    override fun onError(msg: Message) {
        Toast.makeText(MainActivity.getAppContext(), "Error in adding payment", Toast.LENGTH_SHORT).show()
    }
    
    override fun onSuccess(msg: Message) {
        val reply: OrderData = msg.obj as OrderData
        // The reference is read only when the reply arrives, so a payment stored after this
        // handler was built is the one that gets sent.
        val payment = this.context.element
        val handler = AddPaymentHandler(this.controller)
        ServerRequests.addCreditCard(reply.getContactId(), payment, handler)
    }

}
