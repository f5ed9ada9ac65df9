/*
 * Applies the server's answer to a 2-Step Verification code check to a TwoStepVerificationPopover
 * and logs an addTsv event with the popover's location and email. Success marks 2-Step
 * Verification enabled on the settings view and hands dismissal to the action button. Error and
 * warning both mark the code field and expand the button with a reset as its collapse action. They
 * differ only in where the message comes from.
 */
package app.settings.popover

import android.os.Message
import accountsecurity.AccountSettings
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class VerifyCodeHandler(
    private val popover: TwoStepVerificationPopover
) : ResponseHandler() {

    /**
     * A null msg or a payload other than AccountSettings makes this cast throw, even though the
     * value goes unused.
     */
    override fun onSuccess(msg: Message?) {
        val accountSettings = msg?.obj as AccountSettings
        popover.callback.setTwoStepEnabled(true)
        // Dismissal is not called directly. It is given to the button as its end runnable, set
        // before showSuccess is called.
        popover.actionButton.setEndRunnable { popover.dismiss(false, "") }
        popover.actionButton.showSuccess()
        AnalyticsEvents.addTsv(popover.popoverLocation, "email", popover.email, "success")
    }

    override fun onError(msg: Message?) {
        // The generic resource text is shown, and msg is not read on this path, unlike in
        // onWarning.
        val serverError = MainActivity.getContext().getString(R.string.error_message)
        popover.emailField.setErrorState(true, serverError)
        popover.actionButton.setCollapseRunnable {
            popover.actionButton.resetButton()
        }
        popover.actionButton.expandButton()
        AnalyticsEvents.addTsv(
            popover.popoverLocation,
            "email",
            popover.email,
            "failed",
            serverError
        )
    }

    override fun onWarning(msg: Message?) {
        // A warning must carry AccountSettings. Its message is shown under the code field and
        // logged as the failure reason.
        val accountSettings = msg?.obj as AccountSettings
        popover.emailField.setErrorState(true, accountSettings.message)
        popover.actionButton.setCollapseRunnable {
            popover.actionButton.resetButton()
        }
        popover.actionButton.expandButton()
        AnalyticsEvents.addTsv(
            popover.popoverLocation,
            "email",
            popover.email,
            "failed",
            accountSettings.message
        )
    }
}
