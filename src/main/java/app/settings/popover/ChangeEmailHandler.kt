/*
 * Turns the server's reply to an email-change request made from a VerifyPasswordPopover into
 * feedback on that popover and an analytics event. On success it clears the password field's
 * error, saves the returned token and reports the new email through the popover's callback. Error
 * and warning both mark the password field and expand the action button with a reset as its
 * collapse action. The only difference is whether the message is the app's generic text or the
 * server's own.
 */
package app.settings.popover

import android.os.Message
import accountsecurity.AccountSettings
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class ChangeEmailHandler(
    private val owner: VerifyPasswordPopover,
    private val newEmail: String
) : ResponseHandler() {

    override fun onSuccess(msg: Message?) {
        // msg must carry AccountSettings. A null msg or any other payload makes this cast throw
        // before any of the popover changes below.
        val accountSettings = msg?.obj as AccountSettings
        owner.getPasswordField().setErrorState(false, "")
        // The returned token is stored before onPasswordChanged runs, so anything reading
        // the settings model during that call gets the new token.
        owner.getSettingsPageModel().jsonWebToken = accountSettings.jsonWebToken
        // newEmail is the address given when this handler was built, not a value read from the
        // reply.
        owner.getCallback().onPasswordChanged(newEmail, owner.getSettingsPageModel().jsonWebToken)
        owner.getActionButton().showSuccess()
        AnalyticsEvents.openLoginSettings("success")
    }

    override fun onError(msg: Message?) {
        val serverError = MainActivity.getContext().getString(R.string.error_message)
        owner.getPasswordField().setErrorState(true, serverError)
        owner.getActionButton().setCollapseRunnable { owner.getActionButton().resetButton() }
        owner.getActionButton().expandButton()
        AnalyticsEvents.openLoginSettings("failed", serverError)
    }

    override fun onWarning(msg: Message?) {
        val accountSettings = msg?.obj as AccountSettings
        owner.getPasswordField().setErrorState(true, accountSettings.message)
        owner.getActionButton().setCollapseRunnable { owner.getActionButton().resetButton() }
        owner.getActionButton().expandButton()
        AnalyticsEvents.openLoginSettings("failed", accountSettings.message)
    }
}
