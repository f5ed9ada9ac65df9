/*
 * Sleeps for the controller's long animation duration and clears its tap-in-progress flag. It then
 * moves to the UI thread, hands the preferences view model's billing address to the callback if
 * one is set, and records an analytics event whether or not a callback exists.
 */
package app.bravivex

import app.analytics.AnalyticsEvents
import checkout.BillingAddressState
import com.drabetia.drabetia_carr_app.architecture.MainActivity

private class DelayedBillingAddressRefreshTask(
    private val owner: app.bravivex.BraviVexPreferencesController
) : Function0<Any> {

    public override fun invoke(): Unit {
        runDelayed()
    }

    fun runDelayed() {
        // Thread.sleep blocks the thread that calls invoke for the whole duration.
        Thread.sleep(owner.longAnimationDuration)
        owner.setTapInProgress(false)
        MainActivity.getCurrentActivity().runOnUiThread(object : Runnable {
            override fun run() {
                val callback: app.bravivex.BraviVexPreferencesCallback? = owner.callback
                if (callback != null) {
                    val billingAddress: BillingAddressState =
                        owner.getPreferencesViewModel()?.billingAddressState as BillingAddressState
                    callback.updateBillingAddress(billingAddress)
                }
                AnalyticsEvents.trackPreferenceUpdate("billing address")
            }
        })
    }
}
