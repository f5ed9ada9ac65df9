/*
 * Reacts to the outcome of a create-login request for a LoginFragment and logs each outcome to
 * analytics under the create login popover label. A success hands the MobileVisitorLoginData
 * payload to the fragment's session-applying runnable. An error or a warning dismisses the popover
 * and shows a message, and a warning first stores the payload as the shared login data.
 */
package app.authentication

import android.os.Message
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.data.Objects.Login.MobileVisitorLoginData

class CreateLoginHandler internal constructor(private val owner: LoginFragment) : ResponseHandler() {
    override fun onError(message: Message?) {
        owner.getPopover()?.dismiss()
        owner.showErrorMessageStatic("An error has occurred. Please try again. If you continue to encounter problems please contact us.")
        AnalyticsEvents.submitTsv("create login popover", owner.getAccountId(), "", "failed", owner.getPageErrorView().text.toString())
    }

    override fun onSuccess(message: Message) {
        AnalyticsEvents.submitTsv("create login popover", owner.getAccountId(), "", "success")
        owner.createApplySessionRunnableFrom(message.obj as MobileVisitorLoginData).run()
    }

    override fun onWarning(message: Message) {
        owner.getPopover()?.dismiss()
        val loginData = message.obj as MobileVisitorLoginData
        MainActivity.setLoginData(loginData)
        // The fragment takes its user info back from MainActivity, so both hold the same payload.
        owner.setUserInfo(MainActivity.getLoginData())
        owner.showErrorMessageStatic(loginData.message ?: "")
        AnalyticsEvents.submitTsv("create login popover", owner.getAccountId(), "", "failed", owner.getPageErrorView().text.toString())
    }
}
