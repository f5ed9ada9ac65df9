/*
 * Runs after a delivery-address tap. It sleeps for the controller's long animation duration,
 * clears the tap-in-progress flag, then switches to the UI thread. There it hands the delivery
 * address state to the controller's callback and logs a section view.
 */
package app.bravivex

import app.analytics.AnalyticsEvents
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import kotlin.jvm.internal.Lambda

class DeliveryAddressTask(
    private val owner: BraviVexPreferencesController
) : Lambda<Unit>(0), Function0<Unit> {

    fun run() {
        // Thread.sleep blocks the calling thread, so this must not run on the main thread, or the
        // UI freezes for the whole animation duration.
        Thread.sleep(BraviVexPreferencesController.getLongAnimationDurationOf(owner).toLong())
        BraviVexPreferencesController.setTapInProgress(owner, false)
        val main = MainActivity.getCurrentActivity()
        main.runOnUiThread(object : Runnable {
            override fun run() {
                refreshAddress(owner)
            }
        })
    }

    override fun invoke() {
        run()
    }

    companion object {
        private fun refreshAddress(controller: BraviVexPreferencesController) {
            val callback = BraviVexPreferencesController.getCallbackOf(controller)
            // With no callback the section is not updated but the view is still tracked; the !!
            // throws if the view model or its delivery state is null.
            if (callback != null) {
                callback.setDeliverySection(
                    controller.preferencesViewModel?.deliveryAddressState!!
                )
            }
            AnalyticsEvents.trackSectionView("delivery address")
        }
    }
}
