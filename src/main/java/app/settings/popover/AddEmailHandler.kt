/*
 * Handles the server reply to adding an email as a 2-step verification method for a
 * TwoStepVerificationPopover, writing results straight into the popover's fields. On success it
 * stores the returned token and address, records the email as an active method and plays the
 * button's success animation, whose end moves the popover to the VERIFY step. On an error or
 * warning it puts a message on the email field and expands the button, whose collapse only resets
 * it. Each outcome is also reported to AnalyticsEvents.
 */
package app.settings.popover

import android.os.Message
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import accountsecurity.AccountSettings
import accountsecurity.TwoStepMethod
import org.json.JSONObject

class AddEmailHandler(private val parent : TwoStepVerificationPopover, private val email : String) : ResponseHandler(){

    override fun onSuccess(msg : Message?) {
        val settings = msg?.obj as AccountSettings

        // The token is stored on parent before callback.setJsonWebToken reads
        // parent.jsonWebToken, so this order matters.
        parent.jsonWebToken = settings.jsonWebToken
        parent.email = email
        parent.emailField.editText?.setText("")
        parent.callback.setJsonWebToken(parent.jsonWebToken)
        parent.activeMethods.add(TwoStepMethod(email, "ACTIVE", "email"))
        parent.actionButton.setEndRunnable { onVerifyAccepted(parent) }
        parent.actionButton.showSuccess()
        reportTrackerSuccess()
    }

    override fun onError(msg: Message?) {
        // The generic text is the fallback: only a String payload that parses as JSON into
        // AccountSettings with message AlreadyAddedMethod swaps in the specific text, and any
        // parse failure keeps the fallback.
        var errorMessage = MainActivity.context.getString(R.string.error_message)
        when (msg?.obj) {
            is String -> {
                try {
                    val jsonError = JSONObject(msg?.obj as String)
                    val error = AccountSettings(jsonError)
                    if (error.message == "AlreadyAddedMethod") {
                        errorMessage = "2-Step Verification is already enabled for this email."
                    }
                } catch (ex: Exception) {
                    // silence
                }
            }
        }

        parent.emailField.setErrorState(true, errorMessage)
        parent.actionButton.setCollapseRunnable { onErrorDismissed(parent) }
        parent.actionButton.expandButton()
        addEmailFailure(errorMessage)
    }

    /**
     * A warning carries AccountSettings whose message is shown as it is, unlike onError, which
     * only ever shows fixed text.
     */
    override fun onWarning(msg: Message?) {
        val settings = msg?.obj as AccountSettings
        parent.emailField.setErrorState(true, settings.message)
        parent.actionButton.setCollapseRunnable { onFailureDismissed(parent) }
        parent.actionButton.expandButton()
        addEmailFailure(settings.message)
    }

    private fun onErrorDismissed(view: TwoStepVerificationPopover) {
        view.actionButton.resetButton()
    }

    private fun onVerifyAccepted(view: TwoStepVerificationPopover) {
        view.actionButton.resetButton()
        // The view state changes before updateView, so the refresh draws the VERIFY step.
        view.viewState = VerificationStep.VERIFY
        view.updateView()
    }

    private fun onFailureDismissed(view: TwoStepVerificationPopover) {
        view.actionButton.resetButton()
    }

    private fun reportTrackerSuccess() {
        // Reads parent.email, which onSuccess has just set to the added address.
        AnalyticsEvents.sendTsvCode(parent.popoverLocation, "email", parent.email, "success")
    }

    private fun addEmailFailure(failureReason: String?) {
        AnalyticsEvents.sendTsvCode(parent.popoverLocation, "email", parent.email, "failed", failureReason)
    }
}
