package app.settings.popover

import android.os.Message
import android.view.View
import accountsecurity.AccountSettings
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

/**
 * Handles the response to turning off two-step verification; every outcome is reported to
 * analytics as "success" or "failed".
 */
class FieldChangeHandler(private val outerController: TwoStepVerificationPopover): ResponseHandler() {
    override fun onError(message: Message?) {
        TwoStepVerificationPopover.getErrorMessage(outerController).text = MainActivity.getContext().getString(R.string.error_message)
        TwoStepVerificationPopover.getErrorMessage(outerController).visibility = View.VISIBLE
        // The collapse runnable is set before expandButton, so collapsing resets the button for
        // another attempt instead of dismissing.
        TwoStepVerificationPopover.getActionButton(outerController).setCollapseRunnable {
            TwoStepVerificationPopover.getActionButton(outerController).resetButton()
        }
        TwoStepVerificationPopover.getActionButton(outerController).expandButton()
        // The analytics error text is read back from the label, so it always matches what the user
        // sees.
        AnalyticsEvents.turnOffTsv(TwoStepVerificationPopover.getPopoverLocation(outerController), "failed", errorMessage = TwoStepVerificationPopover.getErrorMessage(outerController).text.toString())
    }

    override fun onSuccess(message: Message?) {
        val accountSettings = message?.obj as AccountSettings
        // Only success disables the callback cell; errors and warnings leave it as it was.
        TwoStepVerificationPopover.getCallback(outerController).isEnabled = false
        TwoStepVerificationPopover.getErrorMessage(outerController).text = ""
        TwoStepVerificationPopover.getErrorMessage(outerController).visibility = View.GONE
        // Dismissal is left to the end runnable, so it follows the success display rather than
        // happening at once.
        TwoStepVerificationPopover.getActionButton(outerController).setEndRunnable {
            outerController.dismiss(false, "")
        }
        TwoStepVerificationPopover.getActionButton(outerController).showSuccess()
        AnalyticsEvents.turnOffTsv(TwoStepVerificationPopover.getPopoverLocation(outerController), "success")
    }

    override fun onWarning(message: Message?) {
        val accountSettings = message?.obj as AccountSettings
        // A warning shows the server's own message; onError shows the generic error string
        // instead.
        TwoStepVerificationPopover.getErrorMessage(outerController).text = accountSettings.message
        TwoStepVerificationPopover.getErrorMessage(outerController).visibility = View.VISIBLE
        TwoStepVerificationPopover.getActionButton(outerController).setCollapseRunnable {
            TwoStepVerificationPopover.getActionButton(outerController).resetButton()
        }
        TwoStepVerificationPopover.getActionButton(outerController).expandButton()
        AnalyticsEvents.turnOffTsv(TwoStepVerificationPopover.getPopoverLocation(outerController), "failed", errorMessage = TwoStepVerificationPopover.getErrorMessage(outerController).text.toString())
    }

}
