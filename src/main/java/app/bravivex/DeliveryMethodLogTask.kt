/*
 * Provides a zero-argument task that waits for the controller's longAnimationDuration on the
 * thread that invokes it. It then clears tapInProgress and, on the UI thread, passes the view
 * model's deliveryMethodState to the callback and logs the chosen delivery method as the default.
 * Thread.sleep blocks the invoking thread, so running it on the UI thread would freeze the UI for
 * that duration.
 */
package app.bravivex

import app.analytics.AnalyticsEvents
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class DeliveryMethodLogTask(
    private val fragment: BraviVexPreferencesController,
    private val preference: Ref.ObjectRef<String>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        runDelayedDeliveryLogRefresh()
    }

    private fun runDelayedDeliveryLogRefresh() {
        Thread.sleep(fragment.longAnimationDuration.toLong())
        fragment.tapInProgress = false

        MainActivity.getActivity().runOnUiThread {
            // preference.element is read only at this point, so the logged value is whatever the
            // shared ref holds after the delay.
            applyDeliveryMethodAndLog(fragment, preference)
        }
    }

    private fun applyDeliveryMethodAndLog(
        fragment: BraviVexPreferencesController,
        preference: Ref.ObjectRef<String>
    ) {
        // A null callback skips the call and its argument, but with a callback present a null view
        // model or deliveryMethodState throws at the !!.
        fragment.callback?.onDeliveryMethodChanged(fragment.preferencesViewModel?.deliveryMethodState!!)
        // The analytics event is sent even when the callback is null.
        AnalyticsEvents.makePreferenceDefault("delivery method", preference.element)
    }
}
