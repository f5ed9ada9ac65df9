package app.bravivex

import app.order2.OrderLineViewModel
import com.drabetia.drabetia_carr_app.architecture.MainActivity

private class DelayedOrderLineNotifyTask(
    private val owner: app.bravivex.OrderLineCard
) : Function0<Any> {

    public override fun invoke(): Unit {
        runDelayed()
    }

    fun runDelayed() {
        // Blocks the calling thread for 300 ms, then posts to the UI thread.
        Thread.sleep(300L)
        MainActivity.getCurrentActivity().runOnUiThread(object : Runnable {
            override fun run() {
                val callback: app.bravivex.OrderLineCallback? = owner.callback
                // The callback is read at delivery time, so one cleared during the wait gets
                // nothing.
                if (callback != null) {
                    val viewModel: OrderLineViewModel = owner.viewModel as OrderLineViewModel
                    callback.onOrderLineChanged(viewModel)
                }
            }
        })
    }
}
