package app.bravivex

import com.drabetia.drabetia_carr_app.architecture.MainActivity

/**
 * Blocks the calling thread for longAnimationDuration milliseconds, so it must not be run on the
 * main thread.
 */
class DelayedPreferencesTask(private var presenter: BraviVexPreferencesController?) : () -> Unit {
    override fun invoke() {

        /** DELAY */
        // wait for animations to finish
        Thread.sleep(presenter!!.longAnimationDuration)

        /** ANIMATION IS COMPLETE */
        presenter!!.tapInProgress = false

        /** REFRESH BILLING ADDRESS */
        val activity = MainActivity.currentActivity()
        // The view callback must run on the UI thread, so applyPreferences is posted there instead
        // of being called from this thread.
        activity.runOnUiThread { presenter!!.applyPreferences() }
    }

    /** APPLY BILLING ADDRESS PREFERENCES */
    private fun BraviVexPreferencesController.applyPreferences() {

        /** PRESENTER IS ATTACHED */
        if (callback != null) {

            /** TELL VIEW TO REFRESH BILLING ADDRESSES */
            callback!!.onBillingAddressChanged(preferencesViewModel?.billingAddressState!!)
        }
    }
}
