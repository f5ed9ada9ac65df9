/*
 * Handles the server's reply to turning two-step verification off, driving the popover's
 * errorMessage view and RippleStretchButton. On error or warning, it shows the text, sets a
 * collapse runnable that resets the button, and expands the button. On success, it tells the
 * callback that two-step is disabled, clears the error, and sets an end runnable that dismisses
 * the popover. It then shows the success state. Every branch reports the result through
 * AnalyticsEvents.turnOffTsv.
 */
package app.settings.popover

import android.os.Message
import android.view.View
import accountsecurity.AccountSettings
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class FieldChangeHandler(private val outerController: TwoStepVerificationPopover): ResponseHandler() {
    override fun onError(message: Message?) {
        outerController.errorMessage.text = MainActivity.getContext().getString(R.string.error_message)
        outerController.errorMessage.visibility = View.VISIBLE
        // The collapse runnable is registered before expandButton starts, so collapsing returns
        // the button to its normal state.
        outerController.actionButton.setCollapseRunnable {
            outerController.actionButton.resetButton()
        }
        outerController.actionButton.expandButton()
        // The message is read back from the view, so analytics records exactly the text shown.
        AnalyticsEvents.turnOffTsv(outerController.popoverLocation, "failed", outerController.errorMessage.text.toString())
    }

    override fun onSuccess(message: Message?) {
        val accountSettings = message?.obj as AccountSettings
        outerController.callback.setTwoStepEnabled(false)
        outerController.errorMessage.text = ""
        outerController.errorMessage.visibility = View.GONE
        // The dismissal is set before showSuccess, so it runs when the success state ends.
        outerController.actionButton.setEndRunnable {
            outerController.dismiss(false, "")
        }
        outerController.actionButton.showSuccess()
        AnalyticsEvents.turnOffTsv(outerController.popoverLocation, "success")
    }

    override fun onWarning(message: Message?) {
        val accountSettings = message?.obj as AccountSettings
        outerController.errorMessage.text = accountSettings.message
        outerController.errorMessage.visibility = View.VISIBLE
        outerController.actionButton.setCollapseRunnable {
            outerController.actionButton.resetButton()
        }
        outerController.actionButton.expandButton()
        AnalyticsEvents.turnOffTsv(outerController.popoverLocation, "failed", outerController.errorMessage.text.toString())
    }

}
