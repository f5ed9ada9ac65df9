/*
 * Completes adding a credit card once the server returns a TimedMessage. The returned timeMillis
 * becomes both the numeric webCcId and the string id of the PaymentValue, which is then passed to
 * addPayment. The value is read from a Ref.ObjectRef when the response arrives, so it reflects
 * whatever the ref holds at that moment.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import checkout.PaymentValue
import checkout.TimedMessage
import kotlin.jvm.internal.Ref

class CCAdderHandler(
    private val checkout: Ref.ObjectRef<PaymentValue?>,
    private val presenter: BraviVexPresenter,
    private val dialog: BraviVexUpdater
) : ResponseHandler() {

    override fun onError(msg: Message) {
        dialog.showStatus(false, BraviVexPresenter.getErrorMessage(presenter))
    }

    override fun onSuccess(msg: Message) {
        val value = checkout.element
        if (value != null) {
            val paymentValue = value as PaymentValue
            // Only an explicit true passes, so selected == false or null returns without assigning
            // ids. An empty ref is skipped by the check above.
            if (paymentValue.selected != true) return
            val response = msg.obj as TimedMessage
            paymentValue.webCcId = response.timeMillis
            paymentValue.id = response.timeMillis.toString()
            BraviVexPresenter.addPayment(presenter, dialog, paymentValue)
        }
    }

    override fun onWarning(msg: Message) {
        val warning = msg.obj as TimedMessage
        dialog.showStatus(false, warning.message)
    }
}
