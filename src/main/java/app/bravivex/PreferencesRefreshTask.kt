/*
 * Provides a zero-argument task that blocks its invoking thread for longAnimationDuration and
 * clears tapInProgress. It then delivers the view model's deliveryAddressState to the callback's
 * onDeliveryAddressChanged on the UI thread.
 */
package app.bravivex

import com.drabetia.drabetia_carr_app.architecture.MainActivity
import kotlin.jvm.internal.Lambda

internal class PreferencesRefreshTask(
    private val fragment: BraviVexPreferencesController
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        runDelayedRefresh()
    }

    private fun runDelayedRefresh() {
        Thread.sleep(fragment.longAnimationDuration.toLong())

        fragment.tapInProgress = false

        MainActivity.getActivity().runOnUiThread {
            applyPreferences(fragment)
        }
    }

    private fun applyPreferences(fragment: BraviVexPreferencesController) {
        // The !! throws only when a callback exists and the view model or its deliveryAddressState
        // is null.
        fragment.callback?.onDeliveryAddressChanged(fragment.preferencesViewModel?.deliveryAddressState!!)
    }
}
