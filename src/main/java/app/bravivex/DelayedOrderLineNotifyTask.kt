/*
 * Waits 300 ms on the calling thread, then on the UI thread hands the card's view model, cast to
 * OrderLineItem2, to the callback's onOrderLineChanged. Nothing is sent when the card has no
 * callback. The callback is read only after the wait.
 */
package app.bravivex

import app.order2.OrderLineItem2
import com.drabetia.drabetia_carr_app.architecture.MainActivity

internal class DelayedOrderLineNotifyTask(
    private val owner: app.bravivex.OrderLineCard
) : Function0<Unit> {

    public override fun invoke(): Unit {
        runDelayed()
    }

    fun runDelayed() {
        Thread.sleep(300L)
        MainActivity.getCurrentActivity().runOnUiThread(object : Runnable {
            override fun run() {
                val callback: app.bravivex.OrderCardCallback? = owner.callback
                if (callback != null) {
                    val viewModel: OrderLineItem2 = owner.viewModel as OrderLineItem2
                    callback.onOrderLineChanged(viewModel)
                }
            }
        })
    }
}
