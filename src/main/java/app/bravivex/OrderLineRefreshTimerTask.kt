/*
 * Timer runs its tasks on a background thread, so each run posts to the UI thread a call to the
 * card callback's onOrderLineRefresh. The call passes the card's view model cast to OrderLineItem2
 * and is skipped when no callback is set.
 */
package app.bravivex

import app.order2.OrderLineItem2
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import java.util.TimerTask

public class OrderLineRefreshTimerTask(private val owner: OrderLineCard) : TimerTask() {
    public override fun run() {
        MainActivity.getCurrentActivity().runOnUiThread(object : Runnable {
            override fun run() {
                val callback: app.bravivex.OrderCardCallback? = owner.callback
                if (callback != null) {
                    val viewModel: OrderLineItem2 = owner.viewModel as OrderLineItem2
                    callback.onOrderLineRefresh(viewModel)
                }
            }
        })
    }
}
