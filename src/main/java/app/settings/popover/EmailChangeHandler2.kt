/*
 * Handles the server reply to an email change started from UpdateEmailPopover. Success clears the
 * field error, passes the new address to the settings callback and dismisses the popover once the
 * success animation ends. An error shows fixed text and dismisses the popover after the button
 * collapses, while a warning shows the server's message and leaves the popover open for another
 * try. Each outcome is sent to AnalyticsEvents.changeEmail.
 */
package app.settings.popover

import android.os.Message
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import accountsecurity.AccountSettings

class EmailChangeHandler2(private val popover: UpdateEmailPopover,
                          private val email: String) : ResponseHandler() {

    override fun onSuccess(msg: Message?) {
        // msg.obj is cast to AccountSettings, and the cast throws if it is anything else.
        val settings = msg?.obj as AccountSettings

        popover.newEmailField.setErrorState(false, "")
        popover.callback.setEmail(email)
        popover.actionButton.setEndRunnable { dismissOnSuccess(popover) }
        popover.actionButton.showSuccess()
        reportTracker("success")
    }

    override fun onError(msg: Message?) {
        // Only the error path hides the callback's progress indicator.
        popover.callback.hideProgress()
        val errorMessage = MainActivity.context.getString(R.string.error_message)
        popover.newEmailField.setErrorState(true, errorMessage)
        popover.actionButton.setCollapseRunnable { onErrorButtonClicked(popover) }
        popover.actionButton.expandButton()
        changeEmailFailure(errorMessage)
    }

    override fun onWarning(msg: Message?) {
        val settings = msg?.obj as AccountSettings
        popover.newEmailField.setErrorState(true, settings.message)
        popover.actionButton.setCollapseRunnable { resetButtonOnFailure(popover) }
        popover.actionButton.expandButton()
        changeEmailFailure(settings.message)
    }

    private fun onErrorButtonClicked(view: UpdateEmailPopover) {
        view.actionButton.resetButton()
        view.dismiss(false, "")
    }

    private fun dismissOnSuccess(view: UpdateEmailPopover) {
        view.dismiss(false, "")
    }

    /**
     * Only resets the button, so the user can edit the address and submit again.
     */
    private fun resetButtonOnFailure(view: UpdateEmailPopover) {
        view.actionButton.resetButton()
    }

    private fun reportTracker(result: String) {
        AnalyticsEvents.changeEmail(result)
    }

    private fun changeEmailFailure(failureReason: String?) {
        AnalyticsEvents.changeEmail("failed", failureReason)
    }
}
