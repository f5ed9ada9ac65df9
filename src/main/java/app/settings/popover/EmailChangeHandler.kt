/*
 * Handles the server's reply to an email step of two-step verification for a
 * TwoStepVerificationPopover. Failures mark the popover's email field with an error. Success
 * stores the returned token on the popover and passes it to its callback. Every outcome is
 * reported through AnalyticsEvents.sendTsvCode with the popover location, "email" and the entered
 * address.
 */
package app.settings.popover

import android.os.Message
import accountsecurity.AccountSettings
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class EmailChangeHandler(private val outerController: TwoStepVerificationPopover): ResponseHandler(){
    override fun onError(message: Message?) {
        // Errors show the app's generic error string, while onWarning shows the message the server
        // put in AccountSettings.
        val errorMessage = MainActivity.getContext().getString(R.string.error_message)
        outerController.emailField.setErrorState(true, errorMessage)
        AnalyticsEvents.sendTsvCode(outerController.popoverLocation, "email", outerController.email, "failed", errorMessage)
    }

    override fun onSuccess(message: Message?) {
        // Expects message.obj to be AccountSettings; a null message or another type throws here.
        val accountSettings = message?.obj as AccountSettings
        // The token is stored before the callback reads it back, so setJsonWebToken receives the
        // new token.
        outerController.jsonWebToken = accountSettings.jsonWebToken
        outerController.callback.setJsonWebToken(outerController.jsonWebToken)
        AnalyticsEvents.sendTsvCode(outerController.popoverLocation, "email", outerController.email, "success")
    }

    override fun onWarning(message: Message?) {
        val accountSettings = message?.obj as AccountSettings
        outerController.emailField.setErrorState(true, accountSettings.message)
        AnalyticsEvents.sendTsvCode(outerController.popoverLocation, "email", outerController.email, "failed", accountSettings.message)
    }

}
