/*
 * Handles the server's reply to a request made from a ChangePasswordPopover by updating that
 * popover's password fields, action button and device list, and by logging a settings result
 * event. On success the devices that NotThisDeviceFilter selects are removed, the trimmed list
 * goes to the callback, and the popover closes through the button's end runnable. A generic error
 * closes the popover once the button's collapse action runs. A warning only resets the button and
 * keeps the popover open for another attempt.
 */
package app.settings.popover

import android.os.Message
import accountsecurity.AccountSettings
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class ClearMethodsHandler(private val owner: ChangePasswordPopover) : ResponseHandler() {

    override fun onSuccess(msg: Message?) {
        // removeAll changes the collection that getDevices returns, so updateDevices below
        // receives the already trimmed list.
        owner.getDevices().removeAll(NotThisDeviceFilter.instance)
        owner.getCallback().updateDevices(owner.getDevices())
        owner.getOldPasswordField().setErrorState(false, "")
        owner.getNewPasswordField().setErrorState(false, "")
        owner.getActionButton().setEndRunnable { owner.dismiss(false, "") }
        owner.getActionButton().showSuccess()
        AnalyticsEvents.trackSettingsResult("success")
    }

    override fun onError(msg: Message?) {
        val serverError = MainActivity.getContext().getString(R.string.error_message)
        owner.getOldPasswordField().setErrorState(false, "")
        // On this path the generic error goes on the new-password field. onWarning instead puts
        // the server's message on the old-password field.
        owner.getNewPasswordField().setErrorState(true, serverError)
        owner.getActionButton().setCollapseRunnable {
            owner.getActionButton().resetButton()
            owner.dismiss(false, "")
        }
        owner.getActionButton().expandButton()
        AnalyticsEvents.trackSettingsResult("failed", serverError)
    }

    override fun onWarning(msg: Message?) {
        val accountSettings = msg?.obj as AccountSettings
        owner.getOldPasswordField().setErrorState(true, accountSettings.message)
        owner.getNewPasswordField().setErrorState(false, "")
        owner.getActionButton().setCollapseRunnable { owner.getActionButton().resetButton() }
        owner.getActionButton().expandButton()
        AnalyticsEvents.trackSettingsResult("failed", accountSettings.message)
    }
}
