/*
 * Handles the response to a verification code submitted in the login popover. Success applies the
 * session from the returned LoginData. A warning saves that data and shows its message. An error
 * shows a generic message. Each outcome is logged to analytics with the presenter's account id.
 */
package app.authentication

import android.os.Message
import app.analytics.AnalyticsEvents
import app.login.LoginData
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.architecture.MainActivity

internal class LoginPopoverHandler(private val authenticationPresenter: AuthenticationPresenter) :
    ResponseHandler(
    ) {
    override fun onSuccess(msg: Message) {
        // The session is applied before the success event is logged.
        authenticationPresenter.createApplySessionRunnableFrom(msg.obj as LoginData)
            .run()
        AnalyticsEvents.submitVerificationCode(
            "login popover",
            authenticationPresenter.accountId,
            "",
            "success"
        )
    }

    override fun onWarning(msg: Message) {
        authenticationPresenter.popover?.dismiss()
        MainActivity.saveLoginData(msg.obj as LoginData)
        authenticationPresenter.userInfo = MainActivity.userInfo
        authenticationPresenter.showErrorMessageStatic(
            authenticationPresenter.userInfo?.message
                ?: ""
        )
        // The failure reason is read from pageErrorView after showErrorMessageStatic, so analytics
        // gets whatever text the view holds at that moment.
        AnalyticsEvents.submitVerificationCode(
            "login popover",
            authenticationPresenter.accountId,
            "",
            "failed",
            authenticationPresenter.pageErrorView.text.toString()
        )
    }

    override fun onError(msg: Message?) {
        authenticationPresenter.popover?.dismiss()
        authenticationPresenter.showErrorMessageStatic("An error has occurred. Please try again. If you continue to encounter problems please contact us.")
        AnalyticsEvents.submitVerificationCode(
            "login popover",
            authenticationPresenter.accountId,
            "",
            "failed",
            authenticationPresenter.pageErrorView.text.toString()
        )
    }
}
