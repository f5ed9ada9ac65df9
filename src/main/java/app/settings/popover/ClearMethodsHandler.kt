package app.settings.popover

import android.os.Message
import accountsecurity.AccountSettings
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class ClearMethodsHandler(private val owner: ChangePasswordPopover) : ResponseHandler() {

    override fun onSuccess(msg: Message?) {
        // The list is pruned in place before updateDevices, which then receives that same list.
        owner.devices.removeAll(NotThisDeviceFilter)
        owner.callback.updateDevices(owner.devices)
        // Both fields lose any earlier error before the success animation plays.
        owner.oldPasswordField.setErrorState(false, "")
        owner.newPasswordField.setErrorState(false, "")
        owner.actionButton.setEndRunnable { owner.dismiss(false, "") }
        owner.actionButton.showSuccess()
        AnalyticsEvents.trackSettingsResult("success")
    }

    override fun onError(msg: Message?) {
        val serverError = MainActivity.getContext().getString(R.string.error_message)
        owner.oldPasswordField.setErrorState(false, "")
        owner.newPasswordField.setErrorState(true, serverError)
        // Unlike onWarning, collapsing after an error also dismisses the popover, so no retry is
        // offered.
        owner.actionButton.setCollapseRunnable {
            owner.actionButton.resetButton()
            owner.dismiss(false, "")
        }
        owner.actionButton.expandButton()
        AnalyticsEvents.trackSettingsResult("failed", serverError)
    }

    override fun onWarning(msg: Message?) {
        val accountSettings = msg?.obj as AccountSettings
        // Warnings point at the old-password field and clear the new-password error.
        owner.oldPasswordField.setErrorState(true, accountSettings.message)
        owner.newPasswordField.setErrorState(false, "")
        owner.actionButton.setCollapseRunnable { owner.actionButton.resetButton() }
        owner.actionButton.expandButton()
        AnalyticsEvents.trackSettingsResult("failed", accountSettings.message)
    }
}
