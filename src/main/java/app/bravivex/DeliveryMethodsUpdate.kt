/*
 * Opens the delivery-methods preferences popover for a BraviVexPreferencesController when run as a
 * no-argument function. The owner's tapInProgress flag guards entry. The popover is built from
 * preferencesViewModel, wired back to the owner, slid in, and followed by a worker thread and an
 * analytics event.
 */
package app.bravivex

import app.analytics.AnalyticsEvents
import app.checkout.PreferencesPopover
import checkout.PreferencesState
import kotlin.concurrent.thread
import kotlin.jvm.internal.Lambda

internal class DeliveryMethodsUpdate(private val owner: BraviVexPreferencesController) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        updateDeliveryMethods()
    }

    fun updateDeliveryMethods() {
        // tapInProgress is set here and not cleared in this class, so while it stays true any
        // further call does nothing.
        if (!owner.tapInProgress) {
            owner.tapInProgress = true
            // Only the popover key differs: deliveryMethods for a settings cell,
            // deliveryMethodsAndEstimates otherwise.
            if (owner.isSettingsCell) {
                // Throws if preferencesViewModel is not a PreferencesState.
                owner.popover = PreferencesPopover("deliveryMethods", owner.preferencesViewModel as PreferencesState, owner.isSettingsCell)
            } else {
                owner.popover = PreferencesPopover("deliveryMethodsAndEstimates", owner.preferencesViewModel as PreferencesState, owner.isSettingsCell)
            }
            owner.popover?.setCallback(owner)
            owner.popover?.slideInPopover()
            owner.popover?.setCurrentPopover(owner.popover?.getTag())

            // DelayedFlagResetTask4 runs on a new thread, so the tap handler returns without
            // waiting for it.
            thread { DelayedFlagResetTask4(owner).invoke() }

            AnalyticsEvents.showPreference("delivery method", owner.analyticsSource)
        }
    }
}
