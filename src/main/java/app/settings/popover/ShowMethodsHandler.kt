/*
 * Handles the server reply to removing an email 2-step verification method from a
 * TwoStepVerificationPopover. On success the matching entries leave the popover's active methods
 * and the view is redrawn; on error or warning a message is made visible in the popover's error
 * text. Every outcome goes to AnalyticsEvents.removeTsv, tagged with the email.
 */
package app.settings.popover

import android.os.Message
import android.view.View
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import accountsecurity.AccountSettings

class ShowMethodsHandler(private val parent : TwoStepVerificationPopover, private val email : String) : ResponseHandler() {

    override fun onSuccess(msg : Message?) {
        val settings = msg?.obj as AccountSettings

        parent.activeMethods.removeAll(NamedItemFilter(email))
        // Clears any text left by an earlier failure before the redraw.
        parent.errorMessage.text = ""
        parent.updateView()
        reportTrackerSuccess()
    }

    override fun onError(msg: Message?) {
        parent.errorMessage.text = MainActivity.context.getString(R.string.error_message)
        parent.errorMessage.visibility = View.VISIBLE
        // The reason sent is the text just shown, so it matches what the user sees.
        removeFailure(parent.errorMessage.text.toString())
    }

    override fun onWarning(msg: Message?) {
        val settings = msg?.obj as AccountSettings
        parent.errorMessage.text = settings.message
        parent.errorMessage.visibility = View.VISIBLE
        removeFailure(parent.errorMessage.text.toString())
    }

    private fun reportTrackerSuccess() {
        AnalyticsEvents.removeTsv("tsv settings show methods popover", "email", email, "success")
    }

    private fun removeFailure(failureReason: String) {
        AnalyticsEvents.removeTsv("tsv settings show methods popover", "email", email, "failed", failureReason)
    }
}
