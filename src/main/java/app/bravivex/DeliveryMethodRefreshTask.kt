/*
 * Provides a zero-argument task that sleeps for longAnimationDuration on its invoking thread and
 * clears tapInProgress. It then hands the view model's deliveryMethodState to the callback on the
 * UI thread. Unlike DeliveryMethodLogTask, it logs nothing.
 */
package app.bravivex

import com.drabetia.drabetia_carr_app.architecture.MainActivity
import kotlin.jvm.internal.Lambda

internal class DeliveryMethodRefreshTask(
    private val fragment: BraviVexPreferencesController
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        runDelayedDeliveryRefresh()
    }

    private fun runDelayedDeliveryRefresh() {
        Thread.sleep(fragment.longAnimationDuration.toLong())
        // tapInProgress is cleared on the background thread before the UI-thread callback is
        // posted.
        fragment.tapInProgress = false

        MainActivity.getActivity().runOnUiThread {
            applyDeliveryMethod(fragment)
        }
    }

    private fun applyDeliveryMethod(fragment: BraviVexPreferencesController) {
        // With a null callback nothing is evaluated; otherwise a null state throws.
        fragment.callback?.onDeliveryMethodChanged(fragment.preferencesViewModel?.deliveryMethodState!!)
    }
}
