/*
 * Acts as a one-shot layout hook for the preferences popover. On the first global layout it
 * unregisters itself, then calls the layout method that matches the popover's current controller
 * type. Finally it resets the requested orientation.
 */
package app.checkout

import android.content.pm.ActivityInfo
import android.view.ViewTreeObserver
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class PreferencePopoverLayoutListener internal constructor(private val owner:PreferencesPopover): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first, so it fires once per registration and later layout passes do not repeat
        // the dispatch.
        PreferencesPopover.getPopoverView().viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The first matching type wins; if none matches, only the orientation reset runs.
        if (owner.getCurrentController() is DeliveryMethodPreferencesController) {
            (owner.getCurrentController() as DeliveryMethodPreferencesController).layoutAddForm()
        } else if (owner.getCurrentController() is SingleFieldPreferenceController) {
            (owner.getCurrentController() as SingleFieldPreferenceController).refreshButtons()
        } else if (owner.getCurrentController() is MultiFieldPreferenceView) {
            (owner.getCurrentController() as MultiFieldPreferenceView).measureButtons()
        } else if (owner.getCurrentController() is AddressSection) {
            (owner.getCurrentController() as AddressSection).prepareAddForm()
        } else if (owner.getCurrentController() is PaymentPreferencesController) {
            (owner.getCurrentController() as PaymentPreferencesController).measureButtons()
            (owner.getCurrentController() as PaymentPreferencesController).addLayoutListener()
        } else if (owner.getCurrentController() is AdditionalInstructionsController) {
            (owner.getCurrentController() as AdditionalInstructionsController).showEditor()
        }
        // Runs after whichever branch ran, or none, so it follows any orientation change made by
        // the dispatched method.
        MainActivity.currentActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    }
}
